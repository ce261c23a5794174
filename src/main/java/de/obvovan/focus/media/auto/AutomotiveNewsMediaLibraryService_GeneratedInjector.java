package de.obvovan.focus.media.auto;

/**
 * Entry point through which a component fills the service's injected fields.
 */
public interface AutomotiveNewsMediaLibraryService_GeneratedInjector {
    /**
     * Injects the dependencies into the given {@link AutomotiveNewsMediaLibraryService}.
     */
    void injectAutomotiveNewsMediaLibraryService(AutomotiveNewsMediaLibraryService automotiveNewsMediaLibraryService);
}
