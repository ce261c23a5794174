/*
 * Provides the three-dot button on a media card and turns its popup choices into calls on the card
 * Item's OnPopupMenuClickListener. setItem and flagAsFirstItem configure the button. Each click
 * builds a new popup whose labels depend on whether the media is a video, and the chosen menu id
 * is sent back through the same Item.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import de.obvovan.focus.R;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.media_info.VideoInfo;
import de.obvovan.focus.view.OverflowMenuButton;

public class UgcMediaCardOverflowMenuButton extends OverflowMenuButton {
    private final UgcConfiguration configuration = new UgcConfiguration();
    private boolean firstItemFlag;
    private UgcMediaCardView.Item item;

    public UgcMediaCardOverflowMenuButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UgcMediaCardOverflowMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped in this button's own style before the superclass reads its
        // attributes.
        super(new ContextThemeWrapper(context, R.style.UgcOverflowMenuButton), attrs, defStyleAttr);
        setOnClickListener(v -> {
            // Without an item or its media, no popup opens, so clicks before setItem are ignored.
            if (item == null || item.getMediaInfo() == null) {
                return;
            }
            createPopupMenu(item.getMediaInfo()).show();
        });
        preventDragHandling();
    }

    /**
     * Trying to click on OverflowMenuButton is sometimes triggers drag and drop feature.
     * This method sticks on to the parent to prevent that situation.
     */
    private void preventDragHandling() {
        setOnTouchListener((v, event) -> {
            // prevent scrolling by click on menu button
            v.getParent().requestDisallowInterceptTouchEvent(true);

            // Returning false leaves the touch event unconsumed, so the normal click listener
            // still fires.
            return false;
        });
    }

    /**
     * When true, the set-as-title entry is hidden in the next popup that opens.
     */
    public void flagAsFirstItem(boolean flag) {
        this.firstItemFlag = flag;
    }

    public void setItem(UgcMediaCardView.Item item) {
        this.item = item;
    }

    private PopupMenu createPopupMenu(final MediaInfo mediaInfo) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.Widget_AppCompat_Light_PopupMenu_Overflow);
        PopupMenu popup = new PopupMenu(wrapper, this, Gravity.END);
        popup.inflate(R.menu.menu_card_ugc);

        Menu menuContent = popup.getMenu();

        // Videos get the plain preview label and all other media the preview-and-crop label,
        // matching how onPopupMenuClick dispatches that entry.
        final String previewText = mediaInfo instanceof VideoInfo ? configuration.getEditContentPreviewText() : configuration.getEditContentPreviewCropText();
        menuContent.findItem(R.id.menu_card_ugc_preview).setTitle(previewText);

        // just handle "use as title" action if item is not already the title image
        menuContent.findItem(R.id.menu_card_ugc_set_title).setVisible(!firstItemFlag);
        menuContent.findItem(R.id.menu_card_ugc_set_title).setTitle(configuration.getUseAsTitleText());

        final String deleteText = mediaInfo instanceof VideoInfo ? configuration.getEditContentDeleteVideoText() : configuration.getEditContentDeleteImageText();
        menuContent.findItem(R.id.menu_card_ugc_delete).setTitle(deleteText);
        popup.setOnMenuItemClickListener(menuItem -> {
            onPopupMenuClick(menuItem.getItemId());
            // Returning true marks every menu click as handled.
            return true;
        });
        return popup;
    }

    private void onPopupMenuClick(int clickedMenuItemId) {
        // Checked again because setItem may have replaced or cleared the item after the popup
        // opened.
        if (item == null) {
            return;
        }

        switch (clickedMenuItemId) {
            case R.id.menu_card_ugc_preview:
                // The preview entry crops non-video media instead of previewing it.
                if (item.getMediaInfo() instanceof VideoInfo) {
                    item.getOnPopupMenuClickListener().onClickPreview(item);
                } else {
                    item.getOnPopupMenuClickListener().onClickCrop(item);
                }
                break;
            case R.id.menu_card_ugc_set_title:
                item.getOnPopupMenuClickListener().onClickSetAsTitle(item);
                break;
            case R.id.menu_card_ugc_delete:
                item.getOnPopupMenuClickListener().onClickDelete(item);
                break;
            default:
                break;
        }
    }
}
