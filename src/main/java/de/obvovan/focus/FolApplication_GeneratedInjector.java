/*
 * Declares the one injection method the singleton component implements, so Hilt_FolApplication can
 * cast its component and fill FolApplication's fields.
 */
package de.obvovan.focus;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FolApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FolApplication_GeneratedInjector {
  void injectFolApplication(FolApplication folApplication);
}
