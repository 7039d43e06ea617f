package com.iflytek.speechapi;

public final class R$styleable {
  /**
   * Order matters. A TypedArray obtained with this array holds values in the same order, and the
   * CircleProgressBar_ constants are positions in it. For example, CircleProgressBar_max = 7 reads
   * 2130771983 at index 7. Reordering entries without renumbering the indexes makes each read
   * return another attribute's value.
   */
  public static final int[] CircleProgressBar = new int[] { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985 };
  
  public static final int CircleProgressBar_innerRoundColor = 0;
  
  public static final int CircleProgressBar_max = 7;
  
  public static final int CircleProgressBar_progress = 8;
  
  public static final int CircleProgressBar_roundColor = 1;
  
  public static final int CircleProgressBar_roundProgressColor = 2;
  
  public static final int CircleProgressBar_roundWidth = 3;
  
  public static final int CircleProgressBar_text = 4;
  
  public static final int CircleProgressBar_textColor = 5;
  
  public static final int CircleProgressBar_textIsDisplayable = 9;
  
  public static final int CircleProgressBar_textSize = 6;
  
  public static final int[] CustomAbsSpinner = new int[] { 2130771970 };
  
  public static final int CustomAbsSpinner_entries = 0;
  
  public static final int[] EcoGallery = new int[] { 2130771971, 2130771972, 2130771973, 2130771974 };
  
  public static final int EcoGallery_animationDuration = 1;
  
  public static final int EcoGallery_gravity = 0;
  
  public static final int EcoGallery_spacing = 3;
  
  public static final int EcoGallery_unselectedAlpha = 2;
  
  /**
   * Index 0 holds 16842948, whose top byte is 0x01 rather than 0x7F; this matches
   * RecyclerView_android_orientation = 0. The other four entries carry the 0x7F package byte and
   * sit at indexes 1 to 4.
   */
  public static final int[] RecyclerView = new int[] { 16842948, 2130771990, 2130771991, 2130771992, 2130771993 };
  
  public static final int RecyclerView_android_orientation = 0;
  
  public static final int RecyclerView_layoutManager = 1;
  
  public static final int RecyclerView_reverseLayout = 3;
  
  public static final int RecyclerView_spanCount = 2;
  
  public static final int RecyclerView_stackFromEnd = 4;
}
