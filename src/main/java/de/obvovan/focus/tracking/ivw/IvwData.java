package de.obvovan.focus.tracking.ivw;

import de.infonline.lib.IOLVideoEvent;
import de.infonline.lib.IOLViewEvent;

/**
 * The IVW (INFOnline SZM and IOMb) values of one page impression: the content code the page
 * belongs to and a comment naming the page.
 */
public class IvwData {

    /**
     * Content codes the app sets itself; pages from the feed bring theirs in the JSON
     * (ivwSzmContent).
     */
    public enum Content {
        PRODUCT_INFO("produktinfo"),
        JSON_ERROR("json_error");

        private final String code;

        Content(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private final String contentCode;
    private final String comment;

    public IvwData(Content content, String comment) {
        this(content.getCode(), comment);
    }

    /**
     * @param contentCode the page's content code; a missing one is counted as {@link Content#JSON_ERROR}.
     */
    public IvwData(String contentCode, String comment) {
        this.contentCode = contentCode;
        this.comment = comment;
    }

    /**
     * The content code as the page gave it, possibly empty.
     */
    public String getContentCode() {
        return contentCode;
    }

    /**
     * The code that is measured.
     */
    public String getIVWCode() {
        return contentCode == null || contentCode.isEmpty() ? Content.JSON_ERROR.getCode() : contentCode;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Every IvwData is a page impression: a view that appeared, no video event.
     */
    public IOLViewEvent.IOLViewEventType getIolEventType() {
        return IOLViewEvent.IOLViewEventType.Appeared;
    }

    public IOLVideoEvent.IOLVideoEventType getIolVideoEventType() {
        return null;
    }

    public de.infonline.lib.iomb.IOLViewEvent.IOLViewEventType getIombEventType() {
        return de.infonline.lib.iomb.IOLViewEvent.IOLViewEventType.Appeared;
    }

    public de.infonline.lib.iomb.IOLVideoEvent.IOLVideoEventType getIombVideoEventType() {
        return null;
    }

    public String getLogMessage() {
        return "IVW code: " + getIVWCode() + "\ncontent: " + contentCode + "\ncomment: " + comment;
    }
}
