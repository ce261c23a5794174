/*
 * Binds an Instagram post, a low-resolution switch and a view model onto a card layout of text
 * views, images and click targets. Each setter stores its value, marks a dirty bit and requests a
 * rebind. executeBindings later snapshots those bits and refreshes only the views that depend on
 * what changed. Post fields feed counts, captions, credits, content descriptions and visibility,
 * the view model feeds four reusable click listeners, and lowRes picks which image URL is loaded.
 * A view is attached through bind, which checks the layout tag before building the binding.
 */
package de.obvovan.focus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import de.obvovan.focus.article.instagram.InstagramApiCaptionElement;
import de.obvovan.focus.article.instagram.InstagramApiImagesElement;
import de.obvovan.focus.article.instagram.InstagramApiPost;
import de.obvovan.focus.article.instagram.InstagramApiUserElement;
import de.obvovan.focus.article.instagram.InstagramCommentsElement;
import de.obvovan.focus.article.instagram.InstagramEmbedViewModel;
import de.obvovan.focus.article.instagram.InstagramImagesImageElement;
import de.obvovan.focus.article.instagram.InstagramLikesElement;
import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.view.AutoScalableTextView;
import de.obvovan.focus.view.SquareImageView;

/**
 * Holds one field per bound view, filled from the mapped bindings array. The card root and the
 * logo container are private, and the other views are public for callers.
 */
public class ViewInstagramEmbedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to binding slots 12 and 13 so mapBindings can locate those views by id.
     * They are the container and logo, and apart from the root they are the only views whose tag
     * is not cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131952461, 12);
        sViewsWithIds.put(2131952472, 13);
    }

    public final AutoScalableTextView instagramCaption;
    public final AutoScalableTextView instagramCommentsCount;
    public final RelativeLayout instagramEmbedContainer;
    public final AutoScalableTextView instagramFavoritedCount;
    public final AutoScalableTextView instagramFollowButton;
    public final SquareImageView instagramImage;
    public final AutoScalableTextView instagramImageCredit;
    public final ImageView instagramLogo;
    public final AutoScalableTextView instagramPostTimestamp;
    public final RoundedImageView instagramUserAvatar;
    public final AutoScalableTextView instagramUserName;
    public final ImageView instagramVideoIcon;
    private final CardView instagramCard;
    private final RelativeLayout instagramLogoContainer;
    /**
     * Last values passed to the setters; executeBindings reads them without the lock and uses the
     * dirty bits to know which ones changed.
     */
    private boolean mLowRes;
    private InstagramApiPost mPost;
    private InstagramEmbedViewModel mViewModel;
    /**
     * Listener objects are created once and re-pointed at the current view model on each bind, so
     * repeated binds reuse the same four instances.
     */
    private ViewInstagramEmbedBinding.OnClickListenerImpl3 mFromUserClickListener;
    private ViewInstagramEmbedBinding.OnClickListenerImpl mLogoClickListener;
    private ViewInstagramEmbedBinding.OnClickListenerImpl1 mPostClickListener;
    private ViewInstagramEmbedBinding.OnClickListenerImpl2 mUserClickListener;
    // Bits: 1 lowRes, 2 post, 4 viewModel, 8 static bindings; higher bits select branches
    private long mDirtyFlags = -1L;

    public ViewInstagramEmbedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots, one per view in the layout; slot 0 is the card, which is the root view.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.instagramCaption = (AutoScalableTextView)bindings[6];
        // Clearing the tag removes the layout's binding marker once the view has been captured.
        this.instagramCaption.setTag((Object)null);
        this.instagramCommentsCount = (AutoScalableTextView)bindings[11];
        this.instagramCommentsCount.setTag((Object)null);
        this.instagramEmbedContainer = (RelativeLayout)bindings[12];
        this.instagramFavoritedCount = (AutoScalableTextView)bindings[10];
        this.instagramFavoritedCount.setTag((Object)null);
        this.instagramFollowButton = (AutoScalableTextView)bindings[3];
        this.instagramFollowButton.setTag((Object)null);
        this.instagramImage = (SquareImageView)bindings[4];
        this.instagramImage.setTag((Object)null);
        this.instagramImageCredit = (AutoScalableTextView)bindings[7];
        this.instagramImageCredit.setTag((Object)null);
        this.instagramLogo = (ImageView)bindings[13];
        this.instagramPostTimestamp = (AutoScalableTextView)bindings[8];
        this.instagramPostTimestamp.setTag((Object)null);
        this.instagramUserAvatar = (RoundedImageView)bindings[1];
        this.instagramUserAvatar.setTag((Object)null);
        this.instagramUserName = (AutoScalableTextView)bindings[2];
        this.instagramUserName.setTag((Object)null);
        this.instagramVideoIcon = (ImageView)bindings[5];
        this.instagramVideoIcon.setTag((Object)null);
        this.instagramCard = (CardView)bindings[0];
        this.instagramLogoContainer = (RelativeLayout)bindings[9];
        this.instagramLogoContainer.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 8 alone is enough, because every section mask in
            // executeBindings (11, 10, 12 and 8) contains it, so a full invalidation rebinds every
            // view.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including a branch bit, is still set.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Stores the flag, marks bit 1 and schedules a rebind; no view is touched here, only when
     * executeBindings runs.
     */
    public void setLowRes(boolean LowRes) {
        this.mLowRes = LowRes;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks bit 2, which drives every post-derived text, visibility and image; a null post later
     * hides the whole card.
     */
    public void setPost(InstagramApiPost Post) {
        this.mPost = Post;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Marks bit 4, which drives only the click listeners.
     */
    public void setViewModel(InstagramEmbedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock, so a setter called during this pass marks a
     * fresh bit for the next pass instead of being lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String imageUrl = null;
        int likesCount = 0;
        String commentsCountDescription = null;
        String timestamp = null;
        InstagramImagesImageElement lowResolutionImage = null;
        int commentsCount = 0;
        String userUsername = null;
        View.OnClickListener logoClickListener = null;
        InstagramApiPost.MediaTypes postType = null;
        boolean lowRes = this.mLowRes;
        InstagramCommentsElement comments = null;
        InstagramApiUserElement captionFrom = null;
        String likesCountDescription = null;
        int followButtonVisibility = 0;
        String userNameText = null;
        String imageDescription = null;
        String imageCreditText = null;
        String commentsCountText = null;
        View.OnClickListener postClickListener = null;
        View.OnClickListener userClickListener = null;
        String likesCountText = null;
        int videoIconVisibility = 0;
        InstagramLikesElement likes = null;
        String standardResolutionUrl = null;
        String captionText = null;
        View.OnClickListener fromUserClickListener = null;
        String profilePictureUrl = null;
        int cardVisibility = 0;
        String cardDescription = null;
        InstagramApiPost post = this.mPost;
        String lowResolutionUrl = null;
        InstagramApiImagesElement images = null;
        String captionFromUsername = null;
        InstagramApiUserElement user = null;
        InstagramApiCaptionElement caption = null;
        InstagramImagesImageElement standardResolutionImage = null;
        InstagramEmbedViewModel viewModel = this.mViewModel;
        // Chooses the image branch: a dirty lowRes, post or full invalidation adds bit 32 for the
        // low-resolution URL or bit 16 for the standard one. For example, setLowRes(true) alone
        // gives flags 1; 1 & 11 is non-zero, so 32 is added and only the low-resolution URL is
        // read below.
        if ((dirtyFlags & 11L) != 0L) {
            if (lowRes) {
                dirtyFlags |= 32L;
            } else {
                dirtyFlags |= 16L;
            }
        }

        // Runs when the post changed or on full invalidation; with a null post every derived field
        // keeps its null or zero default.
        if ((dirtyFlags & 10L) != 0L) {
            if (post != null) {
                timestamp = post.getTimestamp();
                postType = post.getType();
                comments = post.getComments();
                likes = post.getLikes();
                user = post.getUser();
                caption = post.getCaption();
            }

            boolean postIsNull = post == null;
            if ((dirtyFlags & 10L) != 0L) {
                if (postIsNull) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }

            // A null post or type compares unequal to VIDEO, so such posts are labelled and shown
            // as photos.
            boolean isVideo = postType == InstagramApiPost.MediaTypes.VIDEO;
            boolean hasUser = user != null;
            // 8 is View.GONE, so a missing post takes no layout space; 0 is View.VISIBLE.
            if (postIsNull) {
                cardVisibility = 8;
            } else {
                cardVisibility = 0;
            }

            if ((dirtyFlags & 10L) != 0L) {
                if (isVideo) {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 1024L;
                }
            }

            if ((dirtyFlags & 10L) != 0L) {
                if (hasUser) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            // A missing comments or likes element leaves the count at 0, which is displayed as
            // "0".
            if (comments != null) {
                commentsCount = comments.getCount();
            }

            if (likes != null) {
                likesCount = likes.getCount();
            }

            if (user != null) {
                userUsername = user.getUsername();
                profilePictureUrl = user.getProfilePictureUrl();
            }

            if (caption != null) {
                captionFrom = caption.getFrom();
                captionText = caption.getText();
            }

            String mediaTypeText;
            // The media label feeds both the image content description and the credit line.
            if (isVideo) {
                mediaTypeText = "Video";
            } else {
                mediaTypeText = "Foto";
            }

            if (isVideo) {
                videoIconVisibility = 0;
            } else {
                // 4 is View.INVISIBLE, so the hidden video icon and follow button still keep their
                // layout space.
                videoIconVisibility = 4;
            }

            if (hasUser) {
                followButtonVisibility = 0;
            } else {
                followButtonVisibility = 4;
            }

            // Counts are turned into text once and reused for both the visible number and the
            // spoken description.
            commentsCountText = String.valueOf(commentsCount);
            likesCountText = String.valueOf(likesCount);
            String postByUserText = "Instagram Beitrag von " + userUsername;
            userNameText = "@" + userUsername;
            if (captionFrom != null) {
                captionFromUsername = captionFrom.getUsername();
            }

            // For a video with 3 comments whose caption author is "example", this yields
            // "Instagram Video", "Anzahl Kommentare 3" and "Video von @example".
            imageDescription = "Instagram " + mediaTypeText;
            commentsCountDescription = "Anzahl Kommentare " + commentsCountText;
            likesCountDescription = "Anzahl favorisiert " + likesCountText;
            imageCreditText = mediaTypeText + " von @" + captionFromUsername;
            cardDescription = postByUserText + ": " + captionText;
        }

        // Listeners are refreshed only when the view model or a full invalidation is dirty and the
        // model is non-null. With a null model they stay null, and the click step below then
        // detaches every click handler.
        if ((dirtyFlags & 12L) != 0L && viewModel != null) {
            ViewInstagramEmbedBinding.OnClickListenerImpl logoImpl;
            if (this.mLogoClickListener == null) {
                logoImpl = new ViewInstagramEmbedBinding.OnClickListenerImpl();
                this.mLogoClickListener = logoImpl;
            } else {
                logoImpl = this.mLogoClickListener;
            }
            // setValue returns the listener itself here because the model is non-null, which is
            // what lets onClick call the model without a null check.
            logoClickListener = logoImpl.setValue(viewModel);

            ViewInstagramEmbedBinding.OnClickListenerImpl1 postImpl;
            if (this.mPostClickListener == null) {
                postImpl = new ViewInstagramEmbedBinding.OnClickListenerImpl1();
                this.mPostClickListener = postImpl;
            } else {
                postImpl = this.mPostClickListener;
            }
            postClickListener = postImpl.setValue(viewModel);

            ViewInstagramEmbedBinding.OnClickListenerImpl2 userImpl;
            if (this.mUserClickListener == null) {
                userImpl = new ViewInstagramEmbedBinding.OnClickListenerImpl2();
                this.mUserClickListener = userImpl;
            } else {
                userImpl = this.mUserClickListener;
            }
            userClickListener = userImpl.setValue(viewModel);

            ViewInstagramEmbedBinding.OnClickListenerImpl3 fromUserImpl;
            if (this.mFromUserClickListener == null) {
                fromUserImpl = new ViewInstagramEmbedBinding.OnClickListenerImpl3();
                this.mFromUserClickListener = fromUserImpl;
            } else {
                fromUserImpl = this.mFromUserClickListener;
            }
            fromUserClickListener = fromUserImpl.setValue(viewModel);
        }

        // Reads only the branch chosen at the start, so a lowRes change fetches just the URL it
        // needs; a missing images element or resolution leaves that URL null.
        if ((dirtyFlags & 48L) != 0L) {
            if (post != null) {
                images = post.getImages();
            }

            if ((dirtyFlags & 32L) != 0L) {
                if (images != null) {
                    lowResolutionImage = images.getLowResolution();
                }

                if (lowResolutionImage != null) {
                    lowResolutionUrl = lowResolutionImage.getUrl();
                }
            }

            if ((dirtyFlags & 16L) != 0L) {
                if (images != null) {
                    standardResolutionImage = images.getStandardResolution();
                }

                if (standardResolutionImage != null) {
                    standardResolutionUrl = standardResolutionImage.getUrl();
                }
            }
        }

        // Picks the URL for the current resolution; the other branch's URL was not computed and
        // stays null.
        if ((dirtyFlags & 11L) != 0L) {
            if (lowRes) {
                imageUrl = lowResolutionUrl;
            } else {
                imageUrl = standardResolutionUrl;
            }
        }

        if ((dirtyFlags & 10L) != 0L) {
            // The caption goes through StringUtils instead of a plain setText, and the avatar is
            // loaded from the user's profile picture URL.
            StringUtils.setClickableUrlSpanned(this.instagramCaption, captionText);
            TextViewBindingAdapter.setText(this.instagramCommentsCount, commentsCountText);
            TextViewBindingAdapter.setText(this.instagramFavoritedCount, likesCountText);
            this.instagramFollowButton.setVisibility(followButtonVisibility);
            TextViewBindingAdapter.setText(this.instagramImageCredit, imageCreditText);
            TextViewBindingAdapter.setText(this.instagramPostTimestamp, timestamp);
            ImageUtils.loadImage(this.instagramUserAvatar, profilePictureUrl);
            TextViewBindingAdapter.setText(this.instagramUserName, userNameText);
            this.instagramVideoIcon.setVisibility(videoIconVisibility);
            this.instagramCard.setVisibility(cardVisibility);
            // Content descriptions are applied only when the build SDK is at least API 4; the
            // timestamp serves as its own description.
            if (getBuildSdkInt() >= 4) {
                this.instagramCommentsCount.setContentDescription(commentsCountDescription);
                this.instagramFavoritedCount.setContentDescription(likesCountDescription);
                this.instagramImage.setContentDescription(imageDescription);
                this.instagramPostTimestamp.setContentDescription(timestamp);
                this.instagramCard.setContentDescription(cardDescription);
            }
        }

        if ((dirtyFlags & 12L) != 0L) {
            // The follow button, avatar and user name share the user listener, the credit line
            // uses the caption-author listener, and a tap anywhere else on the card opens the
            // post.
            this.instagramFollowButton.setOnClickListener(userClickListener);
            this.instagramImageCredit.setOnClickListener(fromUserClickListener);
            this.instagramUserAvatar.setOnClickListener(userClickListener);
            this.instagramUserName.setOnClickListener(userClickListener);
            this.instagramCard.setOnClickListener(postClickListener);
            this.instagramLogoContainer.setOnClickListener(logoClickListener);
        }

        if ((dirtyFlags & 8L) != 0L) {
            // These backgrounds come from fixed resources and depend on no variable, so they are
            // set only on a full invalidation.
            BackgroundCompat.setSelector(this.instagramFollowButton, getDrawableFromResource(this.instagramFollowButton, 2130838026), getColorFromResource(this.instagramFollowButton, 2131755136));
            BackgroundCompat.setSelector(this.instagramLogoContainer, getDrawableFromResource(this.instagramLogoContainer, 2130837604));
        }

        if ((dirtyFlags & 11L) != 0L) {
            // Reloads the post image whenever lowRes, the post or a full invalidation is dirty,
            // passing a resource drawable as the third argument.
            ImageUtils.loadImage(this.instagramImage, imageUrl, getDrawableFromResource(this.instagramImage, 2130837588));
        }

    }

    public static ViewInstagramEmbedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the inflated view_instagram_embed layout; any other view,
        // including an untagged one whose tag is null, throws.
        if (!"layout/view_instagram_embed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewInstagramEmbedBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards clicks on the credit line to the view model's caption-author handler; returning
     * null for a null model leaves the view with no listener instead of one that would fail.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private InstagramEmbedViewModel value;

        public ViewInstagramEmbedBinding.OnClickListenerImpl3 setValue(InstagramEmbedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickFromUser(arg0);
        }
    }

    /**
     * Forwards clicks on the follow button, avatar and user name to the view model's user handler.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private InstagramEmbedViewModel value;

        public ViewInstagramEmbedBinding.OnClickListenerImpl2 setValue(InstagramEmbedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickUser(arg0);
        }
    }

    /**
     * Forwards clicks on the card to the view model's post handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private InstagramEmbedViewModel value;

        public ViewInstagramEmbedBinding.OnClickListenerImpl1 setValue(InstagramEmbedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickPost(arg0);
        }
    }

    /**
     * Forwards clicks on the logo container to the view model's Instagram logo handler.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private InstagramEmbedViewModel value;

        public ViewInstagramEmbedBinding.OnClickListenerImpl setValue(InstagramEmbedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickInstagramLogo(arg0);
        }
    }
}
