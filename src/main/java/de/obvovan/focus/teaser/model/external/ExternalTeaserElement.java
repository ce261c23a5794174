/*
 * Declares the section and target URL that an external teaser exposes, and lists the sections.
 * Each section has the text key used to look it up from JSON and, for most, a related sidebar
 * item.
 */
package de.obvovan.focus.teaser.model.external;

import de.obvovan.focus.resource.sidebar.SidebarItem;
import de.obvovan.focus.teaser.model.ArticleTeaserElement;

public interface ExternalTeaserElement extends ArticleTeaserElement
{
    Section getSection();

    String getTargetUrl();

    enum Section
    {
        MAIN("main"),
        FOCUS_MAGAZIN("FOCUS Magazin"),
        FINANZEN("Finanzen", SidebarItem.FINANZEN),
        POLITIK("Politik", SidebarItem.POLITIK),
        WISSEN("Wissen", SidebarItem.WISSEN),
        GESUNDHEIT("Gesundheit", SidebarItem.GESUNDHEIT),
        KULTUR("Kultur", SidebarItem.KULTUR),
        PANORAMA("Panorama", SidebarItem.PANORAMA),
        SPORT("Sport", SidebarItem.SPORT),
        DIGITAL("Digital", SidebarItem.DIGITAL),
        REISEN("Reisen", SidebarItem.REISEN),
        AUTO("Auto", SidebarItem.AUTO),
        IMMOBILIEN("Immobilien", SidebarItem.IMMOBILIEN);

        private final String key;
        /**
         * Stays null for MAIN and FOCUS_MAGAZIN, which use the one-argument constructor, so
         * getRelatedSidebarItems returns null for them.
         */
        private SidebarItem sidebarItem;

        Section(final String key)
        {
            this.key = key;
        }

        Section(final String key, final SidebarItem sidebarItem)
        {
            this.key = key;
            this.sidebarItem = sidebarItem;
        }

        /**
         * Scans the constants in declaration order and returns the first whose key equals the
         * argument, ignoring case, or else the default; "politik" gives POLITIK, while a null key
         * or "Sport " with a trailing space gives the default.
         */
        public static Section getByKey(final String key, final Section defaultSection) {
            Section section = defaultSection;
            for (final Section s : Section.values()) {
                if (s.key.equalsIgnoreCase(key)) {
                    section = s;
                    break;
                }
            }
            return section;
        }

        public String getKey()
        {
            return key;
        }

        public SidebarItem getRelatedSidebarItems(){
            return sidebarItem;
        }
    }
}
