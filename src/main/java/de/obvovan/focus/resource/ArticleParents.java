package de.obvovan.focus.resource;

/**
 * Where an article was opened from. Stored as text (toString) in extras and instance state.
 */
public enum ArticleParents {
    STANDARD, ARTICLE, GEEK;

    /**
     * Null or an unknown name gives STANDARD.
     */
    public static ArticleParents getByString(String name) {
        if (name != null) {
            for (ArticleParents parent : values()) {
                if (parent.name().equals(name)) {
                    return parent;
                }
            }
        }
        return STANDARD;
    }
}
