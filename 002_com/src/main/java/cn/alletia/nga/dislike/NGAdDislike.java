package cn.alletia.nga.dislike;

/** The "not interested" choice on an ad. */
public interface NGAdDislike {

    /** The player's answer to the dislike dialog of an ad. */
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
