package de.obvovan.focus.util;

/**
 * Log tags: the simple name of the owner (a Class or an object's class; a text as it is), followed by the details,
 * each after a dot, e.g. "ArticleFragment.onResume".
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static String getLogTag(Object owner, Object... details) {
        final StringBuilder tag = new StringBuilder(nameOf(owner));
        for (Object detail : details) {
            tag.append('.').append(nameOf(detail));
        }
        return tag.toString();
    }

    private static String nameOf(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof CharSequence) {
            return object.toString();
        }
        final Class<?> type = object instanceof Class ? (Class<?>) object : object.getClass();
        final String simpleName = type.getSimpleName();
        return simpleName.isEmpty() ? type.getName() : simpleName;
    }
}
