/*
 * Data-binding model for the edit-article screen. It holds three bindable strings (title, article
 * text and location label). Each setter stores its value and then notifies the binding through the
 * matching BR id so bound views refresh. The configuration-derived texts are fixed at construction
 * and are not observable.
 */
package de.obvovan.focus.regio.ugc.edit_article;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.obvovan.focus.BR;
import de.obvovan.focus.regio.ugc.UgcConfiguration;

public class UgcEditArticleViewModel extends BaseObservable {

    private String articleText;
    private String titleText;
    private String regioLocationName;

    private final String editLocationText;
    private final UgcConfiguration.EditTextConfiguration editTitleConfiguration;
    private final UgcConfiguration.EditTextConfiguration editArticleDataConfiguration;

    /**
     * Package-private because only the edit-article fragment creates it, passing the configuration
     * that supplies the fixed texts.
     */
    UgcEditArticleViewModel(UgcConfiguration configuration) {

        this.editTitleConfiguration = configuration.getEditTitleConfiguration();
        this.editArticleDataConfiguration = configuration.getEditArticleDataConfiguration();
        this.editLocationText = configuration.getEditLocationText();
    }

    @Bindable
    public String getRegioLocationName() {
        return this.regioLocationName;
    }

    @Bindable
    public String getTitleText() {
        return this.titleText;
    }

    @Bindable
    public String getArticleText() {
        return this.articleText;
    }

    public String getEditLocationText() {
        return this.editLocationText;
    }

    public UgcConfiguration.EditTextConfiguration getEditTitleConfiguration() {
        return editTitleConfiguration;
    }

    public UgcConfiguration.EditTextConfiguration getEditArticleDataConfiguration() {
        return editArticleDataConfiguration;
    }

    /**
     * Without notifyPropertyChanged, bound views would keep showing the old title.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        notifyPropertyChanged(BR.titleText);
    }

    public void setArticleText(String articleText) {
        this.articleText = articleText;
        notifyPropertyChanged(BR.articleText);
    }

    /**
     * Receives either a location name or, when no location is set, the add-location prompt from
     * the fragment.
     */
    public void setRegioLocationName(String regioLocationName) {
        this.regioLocationName = regioLocationName;
        notifyPropertyChanged(BR.regioLocationName);
    }
}
