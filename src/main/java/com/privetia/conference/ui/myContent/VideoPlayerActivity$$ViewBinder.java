/*
 * Connects the activity's player field to the layout view with id player, casting it to
 * SampleControlVideo. bind fails with the quoted field name if the view is absent, and unbind
 * clears the field again.
 */
package com.privetia.conference.ui.myContent;

import android.view.View;

import butterknife.ButterKnife;

import com.privetia.conference.R;
import com.privetia.conference.libs.player.newplayer.SampleControlVideo;

public class VideoPlayerActivity$$ViewBinder<T extends com.privetia.conference.ui.myContent.VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = (SampleControlVideo) finder.castView(view, R.id.player, "field 'player'");
  }

  @Override
  public void unbind(T target) {
    target.player = null;
  }
}
