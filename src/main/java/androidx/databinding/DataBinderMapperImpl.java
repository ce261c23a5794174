package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's own mapper, which brings the runtime's adapter
 * mapper with it through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.obvovan.focus.DataBinderMapperImpl());
  }
}
