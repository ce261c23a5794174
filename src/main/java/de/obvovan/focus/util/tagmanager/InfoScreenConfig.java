/*
 * Holds the feedback texts and legal-page addresses shown on an info screen. Each field starts
 * from a built-in default and is overwritten whenever the tag-manager container delivers an
 * update. The subject and text are format strings with positional placeholders that callers fill
 * in before use.
 */
package de.obvovan.focus.util.tagmanager;

import com.google.android.gms.tagmanager.Container;

public class InfoScreenConfig extends BaseGtmValueCollection {
    private String feedbackEmailAddress;
    private String feedbackSubject;
    private String feedbackText;
    private String legalInfoUrl;
    private String termsOfUseUrl;
    private String privacyStatementUrl;

    public InfoScreenConfig() {
        this.feedbackEmailAddress = "feedback@news.example";
        // Two positional placeholders, %1$s and %2$s, so formatting needs two arguments, given in
        // that order.
        this.feedbackSubject = "Feedback zur Example News App v%1$s - Token %2$s";
        // Same placeholder scheme as the subject, followed by two newlines.
        this.feedbackText = "%1$s (Android %2$s)\n\n";
        this.legalInfoUrl = "http://m.news.example/intern/impressum/impressum-news_aid_145454.html";
        this.termsOfUseUrl = "http://www.publisher.example/agb/websites-agb/";
        this.privacyStatementUrl = "http://www.publisher.example/datenschutz/datenschutz-apps/";
    }

    @Override
    protected void onContainerUpdate(Container container) {
        // The defaults are not kept as a fallback here. Each field takes whatever the container
        // returns for its key, even if that key was never set in the container.
        this.feedbackEmailAddress = container.getString("info_feedback_email_address");
        this.feedbackSubject = container.getString("info_feedback_subject");
        this.feedbackText = container.getString("info_feedback_text");
        this.legalInfoUrl = container.getString("info_legal_info_url");
        this.termsOfUseUrl = container.getString("info_terms_of_use_url");
        this.privacyStatementUrl = container.getString("info_privacy_statement_url");
    }

    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }

    public String getFeedbackSubject() {
        return feedbackSubject;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public String getLegalInfoUrl() {
        return legalInfoUrl;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }
}
