/*
 * Feeds a RecyclerView with RaviMessages cards showing message text, name and a relative time,
 * each with buttons to copy, share, send to specific apps or open a detail screen.
 * onCreateViewHolder attaches every listener once per holder, and each one reads
 * getAdapterPosition on click so it acts on the row currently bound. Tapping the name or the text
 * passes the whole list and the tapped index to Main2Activity through static fields, then starts
 * it. onBindViewHolder rewrites each message's stored status when search is off, and the copy and
 * send actions read that status, so what they send depends on whether the row has been displayed.
 */
package com.valvavio.FeelMyLoveMarathi.Adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valvavio.FeelMyLoveMarathi.Activities.Main2Activity;
import com.valvavio.FeelMyLoveMarathi.ApplicationContext;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import java.util.List;

/**
 * Uses the shared ViewHolder class, whose text fields are WPTextView and which adds a date field
 * and a messenger button.
 */
public class CardAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    /**
     * Public and held by reference, so outside code can read or change the same list the adapter
     * binds from.
     */
    public List<RaviMessages> items;
    private Tracker mTracker;

  public CardAdapter(Context context, List<RaviMessages> items) {
    this.context = context;
    this.items = items;
      mTracker = ApplicationContext.getInstance().getDefaultTracker();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.layout_card, viewGroup, false);
    // Declared final so the anonymous listeners can capture it and read its current position when
    // clicked.
    final ViewHolder viewholder = new ViewHolder(v);


      viewholder.nameView.setOnClickListener(new View.OnClickListener() {
          @SuppressLint("NewApi")
          @Override
          public void onClick(View v) {
              // The list and the selected index go through static state instead of intent extras,
              // and both are set before the activity is started.
              Intent intent = new Intent(context,Main2Activity.class);
             Main2Activity.setSecondActivityArrayList(items);
              ApplicationContext.selectedMessageIndex = viewholder.getAdapterPosition();
              ApplicationContext.justFromActivity=true;
              context.startActivity(intent);
              setAnalyticsScreenName("Detailed");
          }
      });

      // Sends the message status as plain text straight to one fixed app package, with no chooser.
      viewholder.hikeButton.setOnClickListener( new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              RaviMessages message = items.get(viewholder.getAdapterPosition());
              final Intent hikeIntent = new Intent(android.content.Intent.ACTION_SEND);
              hikeIntent.setType("text/plain");
              hikeIntent.setPackage("com.bsb.hike");


              hikeIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.getStatus());
              // A missing target app throws ActivityNotFoundException, which is silently ignored;
              // the analytics event is recorded either way.
              try{

                  context.startActivity(hikeIntent);
              }
              catch(android.content.ActivityNotFoundException ex){}

              setAnalyticsEventTrack("hike",message.getName());

          }
      });
      // Same flow as the button above but aimed at another fixed package, and logged under the
      // "fbm" category.
      viewholder.messengerButton.setOnClickListener( new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              RaviMessages message = items.get(viewholder.getAdapterPosition());
              final Intent messengerIntent = new Intent(android.content.Intent.ACTION_SEND);
              messengerIntent.setType("text/plain");
              messengerIntent.setPackage("com.facebook.orca");


              messengerIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.getStatus());
              try{

                  context.startActivity(messengerIntent);
              }
              catch(ActivityNotFoundException ex){}

              setAnalyticsEventTrack("fbm",message.getName());

          }
      });


      viewholder.copyButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              RaviMessages message = items.get(viewholder.getAdapterPosition());
            try {

                // API levels below 11 have only the older text clipboard; later levels store a
                // plain-text ClipData.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(message.getStatus());

                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("label", message.getStatus());
                    clipboard.setPrimaryClip(clip);
                }
                // Reached only if the clipboard write did not throw, so a failed copy shows no
                // toast and logs no event.
                Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
             setAnalyticsEventTrack("copy",message.getName());


            } catch (Exception e) {
                e.printStackTrace();
            }
          }

      });
      // Same detail-screen navigation as tapping the name, so both views open the tapped message.
      viewholder.mainText.setOnClickListener( new View.OnClickListener() {
          @SuppressLint("NewApi")
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(context,Main2Activity.class);
              Main2Activity.setSecondActivityArrayList(items);
              ApplicationContext.selectedMessageIndex = viewholder.getAdapterPosition();
              ApplicationContext.justFromActivity =true;
              context.startActivity(intent);
              setAnalyticsScreenName("Detailed");


          }
      });

      // Sends the message status as plain text to one fixed app package, without a chooser.
      viewholder.likeButton.setOnClickListener( new View.OnClickListener() {

          @Override
          public void onClick(View v) {

              final Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
              whatsappIntent.setType("text/plain");
              whatsappIntent.setPackage("com.whatsapp");
              RaviMessages message = items.get(viewholder.getAdapterPosition());


              whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, message.getStatus());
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

              // Sends a fixed store link rather than the message text; the message is used only to
              // label the analytics event.
              facebookIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvavio.MarathiSahitya");
              try{

                  context.startActivity(facebookIntent);
              }
              catch(android.content.ActivityNotFoundException ex){}
              RaviMessages message = items.get(viewholder.getAdapterPosition());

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
                  // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, hence the NewApi lint
                  // suppression; older devices get the earlier constant.
                  if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                  {
                      shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                  }
                  else shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                  shareIntent.setType("text/plain");
                  RaviMessages message = items.get(viewholder.getAdapterPosition());
                  shareIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());

                  context.startActivity(Intent.createChooser(shareIntent, "\u0938\u093e\u0902\u0917 \u0915\u0927\u0940 \u0915\u0933\u0923\u093e\u0930 \u0924\u0941\u0932\u093e\u093e"));

              setAnalyticsEventTrack("sharebutton",message.getName());}

              catch(Exception e)
              {e.printStackTrace();}
          }
      });


    return viewholder;
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int i) {
      RaviMessages selectedItem = items.get(i);
      // While searching, the status is shown in full and never rewritten; only the first match of
      // the search text is coloured blue.
      if(ApplicationContext.isSearchStarted){
          try {
              int searchstringLength = ApplicationContext.searchingText.length();
              // Example: status "abc love xyz" and search text "love" give startIndex 4, so the
              // span covers 4 to 8; a missing term gives -1, setSpan throws and the catch leaves
              // the old text in place.
              int startIndex = selectedItem.getStatus().indexOf(ApplicationContext.searchingText);
              Spannable wordtoSpan = new SpannableString(selectedItem.getStatus());
              wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, startIndex + searchstringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              viewHolder.mainText.setText(wordtoSpan);
          }
          catch (Exception e)
          { e.printStackTrace();}
      }
      else{

          // The stored version swaps the first fixed link for the second; the displayed version
          // below drops both.
          String withLink = selectedItem.getStatus().replace("http://bit.ly/1oNNHrH","http://bit.ly/2nZp4re");
          String withoutLink = selectedItem.getStatus().replace("http://bit.ly/2nZp4re","");
          withoutLink = withoutLink.replace("http://bit.ly/1oNNHrH","");
          viewHolder.mainText.setText(withoutLink);

          // This mutates the shared model, so sharing after display sends the rewritten text, and
          // binding again leaves it unchanged because the first link is already gone.
          selectedItem.setStatus(withLink);
      }

      // getTimeStamp must hold epoch milliseconds as decimal digits, or Long.parseLong throws. A
      // stamp 120000 ms before now renders as a span such as "2 minutes ago".
      CharSequence ago =
              DateUtils.getRelativeTimeSpanString(Long.parseLong(selectedItem.getTimeStamp()), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);

      viewHolder.nameView.setText(selectedItem.getName());
      viewHolder.text_date.setText(ago);

  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return items != null ? items.size() : 0;
  }
    /**
     * Returns the live list, not a copy.
     */
    public List<RaviMessages> getItems()
    {
        return items;
    }

    /**
     * Category names the channel, such as "hike" or "copy", and action carries the message name.
     */
    public void setAnalyticsEventTrack(String categoryname,String Actionname)
    {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(categoryname)
                .setAction(Actionname)
                .build());
    }
    /**
     * "Detailed" is sent as "screenDetailed"; the screen name remains set on the tracker for later
     * hits.
     */
    public void setAnalyticsScreenName(String ScreenName)
    {
        mTracker.setScreenName("screen"+ScreenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }




  /**
   * The whole list is replaced and every visible row rebound, since no finer-grained change is
   * reported.
   */
  public void swapItems(List<RaviMessages> items)
  {
      this.items = items;
      notifyDataSetChanged();
  }
}
