/*
 * Feeds a RecyclerView from one list that mixes RaviMessages entries with NativeExpressAdView
 * objects, picking a message card or an ad container for each position by the runtime type of its
 * item. onCreateViewHolder inflates the view and, for cards, attaches every button listener once
 * per holder. Those listeners read the holder's adapter position at click time, so a recycled
 * holder acts on the row it currently shows. onBindViewHolder fills the card text, highlighting
 * the search term while the shared search flag in ApplicationContext is set, or moves the ad view
 * into its container. Button actions report analytics events through the tracker taken at
 * construction.
 */
package com.valvavio.FeelMyLoveMarathi.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valvavio.FeelMyLoveMarathi.ApplicationContext;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import java.util.List;

/**
 * The items list must hold only RaviMessages or NativeExpressAdView objects, because any other
 * type is routed to the ad branch and cast to NativeExpressAdView there.
 */
public class AppIndexCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference and replaced wholesale by swapItems; the same index drives
     * getItemViewType, binding and every click handler.
     */
    private List<Object> items;
    /**
     * View type codes returned by getItemViewType; both switches send any value other than this
     * one to the ad layout.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    /**
     * Analytics tracker taken from the application singleton, shared by both analytics helpers
     * below.
     */
    private Tracker mTracker;
    int count = 1;


    /**
     * Holds the inflated ad container; onBindViewHolder casts its itemView to ViewGroup, so that
     * layout's root must be a ViewGroup.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {


        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Looks up the card's views once per holder, so binding and click handlers reuse the
     * references instead of searching the view tree again.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup countLayout;
        public TextView mainText;
        public TextView nameView;
        public ImageView emailButton;
        public ImageView copyButton;
        public ImageView likeButton;
        public ImageView shareButton;
        public ImageView commentButton;
        public TextView countView;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            mainText = (TextView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.titleText);
            emailButton = (ImageView) itemView.findViewById(R.id.mail);
            copyButton = (ImageView) itemView.findViewById(R.id.copy);
            likeButton = (ImageView) itemView.findViewById(R.id.like);
            commentButton = (ImageView) itemView.findViewById(R.id.comment);
            shareButton = (ImageView) itemView.findViewById(R.id.share);

        }
    }


    /**
     * The tracker lookup requires ApplicationContext.getInstance() to be ready before any adapter
     * is built.
     */
    public AppIndexCardAdapter(Context context, List<Object> mRecyclerViewItems) {
        this.context = context;
        this.items = mRecyclerViewItems;
        mTracker = ApplicationContext.getInstance().getDefaultTracker();


    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_card, viewGroup, false);

                // Declared final so the anonymous listeners below can capture it and ask for its
                // position when clicked.
                final MenuItemViewHolder viewholder = new MenuItemViewHolder(v);
                viewholder.emailButton.setOnClickListener( new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at creation, so
                        // the listener stays correct after the holder is rebound to another row.
                        RaviMessages message = (RaviMessages) items.get(viewholder.getAdapterPosition());
                        // A mailto URI with an empty address lets the user choose the recipient in
                        // the mail app; the subject is the message name and the body is its
                        // status.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", "", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, message.getName());
                        emailIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());
                        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                        setAnalyticsEventTrack("email",message.getName());

                    }
                });
                viewholder.copyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RaviMessages message = (RaviMessages) items.get(viewholder.getAdapterPosition());
                        try {

                            // Below API 11 only the older text-based clipboard exists; from API 11
                            // on, the text goes in as a plain-text ClipData.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(message.getStatus());

                            } else {
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                android.content.ClipData clip = android.content.ClipData.newPlainText("label", message.getStatus());
                                clipboard.setPrimaryClip(clip);
                            }
                            // The toast and the analytics event are reached only after the
                            // clipboard write succeeds; any exception skips both and only prints a
                            // stack trace.
                            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
                            setAnalyticsEventTrack("copy",message.getName());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                // Tapping the message text does nothing in this adapter.
                viewholder.mainText.setOnClickListener( new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                    }
                });

                viewholder.likeButton.setOnClickListener( new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Targets one fixed app package directly, with no chooser, and sends the
                        // message status as plain text.
                        final Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        RaviMessages message = (RaviMessages) items.get(viewholder.getAdapterPosition());


                        whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.getStatus());
                        // If that app is not installed, startActivity throws
                        // ActivityNotFoundException, which is swallowed without telling the user;
                        // the analytics event below is still sent.
                        try{

                            context.startActivity(whatsappIntent);
                        }
                        catch(android.content.ActivityNotFoundException ex){}

                        setAnalyticsEventTrack("whatsapp",message.getName());



                    }
                });
                viewholder.commentButton.setOnClickListener( new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Intent facebookIntent = new Intent(android.content.Intent.ACTION_SEND);
                        facebookIntent.setType("text/plain");
                        facebookIntent.setPackage("com.facebook.katana");

                        // Sends a fixed store link instead of the message text; the message is
                        // looked up afterwards only to label the analytics event.
                        facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvavio.MarathiSahitya");
                        try{

                            context.startActivity(facebookIntent);
                        }
                        catch(android.content.ActivityNotFoundException ex){}
                        RaviMessages message = (RaviMessages) items.get(viewholder.getAdapterPosition());

                        setAnalyticsEventTrack("facebook",message.getName());


                    }
                });
                viewholder.shareButton.setOnClickListener( new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        try{
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, which is why the
                            // listener suppresses the NewApi lint; older devices get the earlier
                            // constant.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                            {
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            }
                            else shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                            shareIntent.setType("text/plain");
                            RaviMessages message = (RaviMessages)items.get(viewholder.getAdapterPosition());
                            shareIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());

                            // The chooser lets the user pick any app that handles ACTION_SEND for
                            // plain text.
                            context.startActivity(Intent.createChooser(shareIntent, "\u0938\u093e\u0902\u0917 \u0915\u0927\u0940 \u0915\u0933\u0923\u093e\u0930 \u0924\u0941\u0932\u093e"));

                            setAnalyticsEventTrack("sharebutton",message.getName());}

                        catch(Exception e)
                        {e.printStackTrace();}
                    }
                });

                viewHolder = viewholder;


                break;

            // Ads and any unknown type share the same container layout.
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // fall through
            default:
                View nativeExpressLayoutView = LayoutInflater.from(
                        viewGroup.getContext()).inflate(R.layout.native_express_ad_container,
                        viewGroup, false);
                viewHolder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
        }
        // Never null, since the default branch creates a holder for every viewType that is not the
        // message type.
        return viewHolder;
    }

    /**
     * Binds a message card or a Native Express ad to its view holder.
     */
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        count++;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;

                RaviMessages selectedItem = (RaviMessages) items.get(position);
                // Search mode shows the full status, links included, with only the first match of
                // the search text coloured.
                if(ApplicationContext.isSearchStarted){
                    try {
                        int searchstringLength = ApplicationContext.searchingText.length();
                        // Example: status "abc love xyz" and search text "love" give startIndex 4,
                        // so the blue span covers indices 4 to 8.
                        int startIndex = selectedItem.getStatus().indexOf(ApplicationContext.searchingText);


                        Spannable wordtoSpan = new SpannableString(selectedItem.getStatus());



                        // If the search text is not in the status, indexOf returns -1 and setSpan
                        // throws; the catch prints the trace and the TextView keeps whatever it
                        // showed before.
                        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, startIndex + searchstringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.mainText.setText(wordtoSpan);
                    }
                    catch (Exception e)
                    { e.printStackTrace();}
                }
                else{
                    // Only the displayed text loses this fixed link; the stored status keeps it,
                    // so copy and share still send the full text.
                    String withoutLink = selectedItem.getStatus().replace("http://bit.ly/1oNNHrH","");

                    viewHolder.mainText.setText( withoutLink);}
                viewHolder.nameView.setText(selectedItem.getName());
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // fall through
            default:
                NativeExpressAdViewHolder nativeExpressHolder =
                        (NativeExpressAdViewHolder) holder;
                // The item at an ad position is the view itself, so a single ad view can be
                // attached to only one container at a time.
                NativeExpressAdView adView =(NativeExpressAdView) items.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                // Clears any ad left over from this holder's previous binding so the container
                // never shows two ads.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // The ad view may still be shown by the holder this position was bound to before.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Add the Native Express ad to the native express ad view.
                adCardView.addView(adView);
        }
    }

    @Override
    public int getItemCount() {


        // A null list is treated as empty rather than failing.
        return items!= null ? items.size() : 0;
    }

    /**
     * Records one event whose category is the action channel and whose action is the message name,
     * for example "copy" plus the name.
     */
    public void setAnalyticsEventTrack(String categoryname,String Actionname)
    {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(categoryname)
                .setAction(Actionname)
                .build());
    }
    /**
     * Prefixes "screen" to the given name, so "Detailed" becomes "screenDetailed"; the name stays
     * set on the tracker for later hits, not just this screen view.
     */
    public void setAnalyticsScreenName(String ScreenName)
    {
        mTracker.setScreenName("screen"+ScreenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }



    @Override
    public int getItemViewType(int position) {
        // Example: a list of [message, ad, message] gives types 0, 1, 0.
        return items.get(position) instanceof RaviMessages ? MENU_ITEM_VIEW_TYPE : NATIVE_EXPRESS_AD_VIEW_TYPE;

    }
    /**
     * Rebinds all visible rows, because notifyDataSetChanged reports no finer-grained change.
     */
    public void swapItems(List<Object> items){
        this.items = items;
        notifyDataSetChanged();
    }
}
