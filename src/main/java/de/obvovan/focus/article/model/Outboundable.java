/*
 * Lets a content item report where a tap leads: a target URL and one of three target kinds.
 * TargetTypes maps lowercase names to constants through a static map that is filled once when the
 * enum loads.
 */
package de.obvovan.focus.article.model;

import java.util.HashMap;
import java.util.Map;

public interface Outboundable {


    enum TargetTypes{
        INTERN ("intern"),
        NATIVE ("native"),
        EXTERN ("extern");

        private String targetTypeName;
        private static final Map<String, TargetTypes> map = new HashMap<>();

        static {
            for (TargetTypes targetType : TargetTypes.values()) {
                map.put(targetType.getName(), targetType);
            }
        }

        /**
         * Unknown or null names fall back to EXTERN; for example "foo" gives EXTERN, while
         * "native" gives NATIVE.
         */
        public static TargetTypes getByName(String targetTypeName) {
            TargetTypes targetType = map.get(targetTypeName);
            if (targetType == null) {
                targetType = EXTERN;
            }
            return targetType;
        }

        TargetTypes(String name) {
            this.targetTypeName = name;
        }

        public String getName() {
            return targetTypeName;
        }

    }

    TargetTypes getTargetType();

    String getTargetUrl();

}
