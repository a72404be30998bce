/*
 * Shows rotating quotes from the funny_quotes string array, each wrapped in a configurable prefix
 * and suffix. The constructor reads the attributes and shuffles the quotes in place. start then
 * runs a loop: each quote fades in, stays for quoteDelay milliseconds and fades out, and the end
 * of the fade-out shows the next quote, wrapping to the first after the last. The loop stops on
 * stop, on detaching from the window, or when the view is set non-visible.
 */
package com.calrodor.permission.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calrodor.permission.Styleables;
import com.calrodor.permission.other.R;

import java.util.Arrays;
import java.util.Collections;

/**
 * Text view that cycles through shuffled quotes with fade animations.
 */
public class FunnyLoader extends AppCompatTextView {

  /**
   * Index of the next quote to show. Once construction finishes it already points past the quote
   * displayed first.
   */
  private int quoteIndex = 0;
  private String[] quotes;
  private Animation fadeInAnimation;
  private Animation fadeOutAnimation;
  private boolean running = false;
  private Handler handler;

  private String suffix = "";
  private String prefix = "";
  private int quoteDelay = 2000;

  public FunnyLoader(Context context) {
    this(context, null);
  }

  public FunnyLoader(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FunnyLoader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes must be read before initQuotes, because the first quote is set with the prefix
    // and suffix already applied.
    readAttributes(context, attrs);
    initQuotes();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            Styleables.Attrs.FunnyLoader, 0, 0);

    try {
      // The numbers are positions in the styleable array. A missing string becomes empty, and a
      // missing delay falls back to 2000 ms.
      prefix = a.getString(2) == null ? "" : a.getString(2);
      suffix = a.getString(1) == null ? "" : a.getString(1);
      quoteDelay = a.getInteger(0, 2000);
    }
    finally {
      a.recycle();
    }
  }

  private void initQuotes() {
    fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    running = false;
    handler = new Handler();

    quotes = getResources().getStringArray(R.array.funny_quotes);

    //Shuffle quotes so the order differs each time
    Collections.shuffle(Arrays.asList(quotes));

    //Needs to show the message (so the view isn't empty) and increment the quote (so it doesn't try to show the same quote)
    setText(prefix + quotes[quoteIndex] + suffix);
    // With a single quote the index stays 0 and the loop repeats that quote. Otherwise start
    // begins at the second shuffled quote.
    quoteIndex = quotes.length > 1 ? 1 : 0;
  }

  private void showNextQuote() {
    setText(prefix + quotes[quoteIndex] + suffix);
    startAnimation(fadeInAnimation);

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        startAnimation(fadeOutAnimation);
        if (getAnimation() != null) {
          getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
              // Example: with 3 quotes the index runs 1, 2, 0, 1 and so on.
              quoteIndex = quoteIndex == quotes.length - 1 ? 0 : quoteIndex + 1;
              showNextQuote();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
        }
      }}, quoteDelay);
  }

  private void stopTimer() {
    // Passing null removes every pending callback and message on this handler, including the
    // scheduled fade-out.
    handler.removeCallbacksAndMessages(null);
    if (getAnimation() != null) {
      // Cancelling ends the fade-out, whose listener would start the next quote.
      getAnimation().setAnimationListener(null);
      getAnimation().cancel();
    }
  }

  @SuppressWarnings("unused")
  public void start() {
    if (running) return;
    running = true;
    showNextQuote();
  }

  @SuppressWarnings("unused")
  public void stop() {
    stopTimer();
    running = false;
  }

  @Override
  protected void onDetachedFromWindow() {
    if (running) stop();
    super.onDetachedFromWindow();
  }

  @Override
  public void setVisibility(int visibility) {
    // Hiding the view stops the loop, but making it visible again does not restart it; start has
    // to be called again.
    if (visibility != View.VISIBLE && running) {
      stop();
    }

    super.setVisibility(visibility);
  }
}
