/*
 * Shows an ad as a card with a cover image, an icon, a title, a description and an action button.
 * The constructor inflates the card layout and looks up its views, and bind then fills those views
 * from an AdInfo and attaches the click handler.
 */
package ads.network;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.net.R;
import com.net.ad.widget.XCRoundRectImageView;

public final class AdCardView extends FrameLayout {

    public ImageView coverImage;
    public XCRoundRectImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView actionView;

    public AdCardView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Must run before bind, because it fills the view fields that bind writes into. Inflating with
     * this as the root attaches the layout as a child of this frame.
     */
    public final void initViews(Context context) {
        View.inflate(context, R.layout.net_view_land_img_app, this);
        coverImage = findViewById(R.id.nm_land_cover);
        iconView = findViewById(R.id.nm_land_icon);
        titleView = findViewById(R.id.nm_land_title);
        descView = findViewById(R.id.nm_land_des);
        actionView = findViewById(R.id.nm_land_action);
    }

    /**
     * Does nothing when coverImage or info is null. The cover is loaded only for a non-empty URL.
     * The icon, title, description and click listener are applied on every call that passes the
     * null check.
     */
    public final void bind(String coverUrl, AdInfo info, OnClickListener clickListener) {

        if (coverImage == null||
                info == null) {
            return;
        }

        if (!TextUtils.isEmpty(coverUrl)) {
            NetImageLoader loader = NetImageLoader.with(getContext());
            new ImageLoader(loader.context, coverUrl, true).into(coverImage);
        }

        NetImageLoader.with(getContext())
                .load(info.iconUrl)
                .into(iconView);
        titleView.setText(info.title);
        descView.setText(info.description);
        actionView.setOnClickListener(clickListener);

    }


}
