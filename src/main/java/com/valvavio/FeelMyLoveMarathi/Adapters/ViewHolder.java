/*
 * Caches the views of one card layout for CardAdapter, looking each up by id once, so binding and
 * click handling reuse the references.
 */
package com.valvavio.FeelMyLoveMarathi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavio.FeelMyLoveMarathi.widgets.WPTextView;
import com.valvavio.tichyagoshti.R;

public class ViewHolder extends RecyclerView.ViewHolder {
  public WPTextView mainText;
    public WPTextView text_date;
  public WPTextView nameView;
  public ImageView hikeButton;
  public ImageView copyButton;
  public ImageView likeButton;
  public ImageView shareButton;
  public ImageView commentButton;
    public ImageView messengerButton;
  public TextView countView;
  public ViewGroup countLayout;

  /**
   * The three text fields are cast to WPTextView, so the date, icon and title ids must be that
   * widget in the layout or construction throws ClassCastException.
   */
  public ViewHolder(View itemView) {
    super(itemView);
      text_date = (WPTextView) itemView.findViewById(R.id.textdate);
    mainText = (WPTextView) itemView.findViewById(R.id.icon);
    nameView = (WPTextView) itemView.findViewById(R.id.titleText);
    // The mail id is stored as hikeButton and the tel id as messengerButton; CardAdapter attaches
    // actions by these field names.
    hikeButton = (ImageView) itemView.findViewById(R.id.mail);
    copyButton = (ImageView) itemView.findViewById(R.id.copy);
    likeButton = (ImageView) itemView.findViewById(R.id.like);
    messengerButton = (ImageView) itemView.findViewById(R.id.tel);
    commentButton = (ImageView) itemView.findViewById(R.id.comment);
    shareButton = (ImageView) itemView.findViewById(R.id.share);
  }
}
