/*
 * Maps this package's inflated layouts to their generated binding classes for the data-binding
 * runtime. getDataBinder turns a resource layout id into a local number from 1 to 20 through
 * layoutIdMap. It then switches on that number and picks the binding class by the root view's tag
 * string, which names the layout folder and file. LayoutIds holds the reverse lookup from those
 * tag strings to resource ids for getLayoutId. The tables must agree: a mapped layout whose tag
 * the switch does not accept throws, and a tag missing from LayoutIds yields 0.
 * collectDependencies adds the base-adapter mapper.
 */
package com.hihonor.android.magicui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ExceptionLogger2;
import unnamed.KindDispatcher;
import unnamed.SideTabItemBinding;
import unnamed.LayoutSideTabItemBindingImpl;
import unnamed.LayoutSideTabItemNewBindingImpl;
import unnamed.SideTabItemNewBindingImpl;
import unnamed.SideTabbarDataBinding;
import unnamed.SideTabbarRankLayoutBinding;
import unnamed.GraphicContentBinding;
import unnamed.MtSellPointTagBindingImpl;
import unnamed.MtCouponBindingImpl;
import unnamed.MtDialogBindingImpl;
import unnamed.MtDialogDialogBindingImpl;
import unnamed.MtGraphicInnerPriceTagBindingImpl;
import unnamed.MtGraphicSelectBindingImpl;
import unnamed.MtGraphicStrokeBindingImpl;
import unnamed.MtGraphicTagBindingImpl;
import unnamed.MtGraphicTitleBindingImpl;
import unnamed.MtMoveBindingImpl;
import unnamed.MtMoveMoveBindingImpl;
import unnamed.MtSquareBindingImpl;
import unnamed.WallpaperGuideBindingImpl;
import unnamed.MtBannerBindingImpl;
import unnamed.MtBannerItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because layoutIdMap returns 0 for unknown ids, and getDataBinder
   * treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_LAYOUTSIDETABITEM = 1;

  private static final int LAYOUT_LAYOUTSIDETABITEMNEW = 2;

  private static final int LAYOUT_LAYOUTSIDETABBAR = 3;

  private static final int LAYOUT_LAYOUTSIDETABBARRANK = 4;

  private static final int LAYOUT_MTBANNER = 5;

  private static final int LAYOUT_MTBANNERITEM = 6;

  private static final int LAYOUT_MTCOUPON = 7;

  private static final int LAYOUT_MTDIALOG = 8;

  private static final int LAYOUT_MTDIALOGDIALOG = 9;

  private static final int LAYOUT_MTGRAPHICCONTENT = 10;

  private static final int LAYOUT_MTGRAPHICINNERPRICETAG = 11;

  private static final int LAYOUT_MTGRAPHICSELECT = 12;

  private static final int LAYOUT_MTGRAPHICSELLPOINTTAG = 13;

  private static final int LAYOUT_MTGRAPHICSTROKE = 14;

  private static final int LAYOUT_MTGRAPHICTAG = 15;

  private static final int LAYOUT_MTGRAPHICTITLE = 16;

  private static final int LAYOUT_MTMOVE = 17;

  private static final int LAYOUT_MTMOVEMOVE = 18;

  private static final int LAYOUT_MTSQUARE = 19;

  private static final int LAYOUT_WALLPAPERGUIDE = 20;

  /**
   * Keys are resource layout ids and values are the local numbers above, with capacity 20 for the
   * twenty entries put below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(20);

  static {
    // Filled once at class load, before any lookup can read it.
    layoutIdMap.put(R.layout.layout_side_tab_item, LAYOUT_LAYOUTSIDETABITEM);
    layoutIdMap.put(R.layout.layout_side_tab_item_new, LAYOUT_LAYOUTSIDETABITEMNEW);
    layoutIdMap.put(R.layout.layout_side_tabbar, LAYOUT_LAYOUTSIDETABBAR);
    layoutIdMap.put(R.layout.layout_side_tabbar_rank, LAYOUT_LAYOUTSIDETABBARRANK);
    layoutIdMap.put(R.layout.mt_banner, LAYOUT_MTBANNER);
    layoutIdMap.put(R.layout.mt_banner_item, LAYOUT_MTBANNERITEM);
    layoutIdMap.put(R.layout.mt_coupon, LAYOUT_MTCOUPON);
    layoutIdMap.put(R.layout.mt_dialog, LAYOUT_MTDIALOG);
    layoutIdMap.put(R.layout.mt_dialog_dialog, LAYOUT_MTDIALOGDIALOG);
    layoutIdMap.put(R.layout.mt_graphic_content, LAYOUT_MTGRAPHICCONTENT);
    layoutIdMap.put(R.layout.mt_graphic_inner_price_tag, LAYOUT_MTGRAPHICINNERPRICETAG);
    layoutIdMap.put(R.layout.mt_graphic_select, LAYOUT_MTGRAPHICSELECT);
    layoutIdMap.put(R.layout.mt_graphic_sell_point_tag, LAYOUT_MTGRAPHICSELLPOINTTAG);
    layoutIdMap.put(R.layout.mt_graphic_stroke, LAYOUT_MTGRAPHICSTROKE);
    layoutIdMap.put(R.layout.mt_graphic_tag, LAYOUT_MTGRAPHICTAG);
    layoutIdMap.put(R.layout.mt_graphic_title, LAYOUT_MTGRAPHICTITLE);
    layoutIdMap.put(R.layout.mt_move, LAYOUT_MTMOVE);
    layoutIdMap.put(R.layout.mt_move_move, LAYOUT_MTMOVEMOVE);
    layoutIdMap.put(R.layout.mt_square, LAYOUT_MTSQUARE);
    layoutIdMap.put(R.layout.wallpaper_guide, LAYOUT_WALLPAPERGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.mt_coupon gives 7 and reaches the mt_coupon case, while an id not put
    // above gives 0 and the method returns null at the end.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // This layout has landscape and default variants with different binding classes, chosen by
        // the folder prefix of the tag, such as "layout-land/" versus "layout/".
        case  LAYOUT_LAYOUTSIDETABITEM: {
          if("layout-land/layout_side_tab_item_0".equals(tag)) {
            return new LayoutSideTabItemBindingImpl(component, view);
          }
          if("layout/layout_side_tab_item_0".equals(tag)) {
            return new SideTabItemBinding(component, view);
          }
          // Any other tag throws IllegalArgumentException, with a message built by
          // ExceptionLogger2.concat from the tag and this text.
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_side_tab_item is invalid. Received: "));
        }
        // Here the landscape tag gives SideTabItemNewBindingImpl and the default tag gives
        // LayoutSideTabItemNewBindingImpl, so swapping the two checks would bind the wrong class.
        case  LAYOUT_LAYOUTSIDETABITEMNEW: {
          if("layout-land/layout_side_tab_item_new_0".equals(tag)) {
            return new SideTabItemNewBindingImpl(component, view);
          }
          if("layout/layout_side_tab_item_new_0".equals(tag)) {
            return new LayoutSideTabItemNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_side_tab_item_new is invalid. Received: "));
        }
        // Both variants build the same binding class, so the tag only has to be one of the two
        // accepted strings.
        case  LAYOUT_LAYOUTSIDETABBAR: {
          if("layout-land/layout_side_tabbar_0".equals(tag)) {
            return new SideTabbarDataBinding(component, view);
          }
          if("layout/layout_side_tabbar_0".equals(tag)) {
            return new SideTabbarDataBinding(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_side_tabbar is invalid. Received: "));
        }
        // The default tag is checked first here, and since the two tags differ the order does not
        // change the result.
        case  LAYOUT_LAYOUTSIDETABBARRANK: {
          if("layout/layout_side_tabbar_rank_0".equals(tag)) {
            return new SideTabbarRankLayoutBinding(component, view);
          }
          if("layout-land/layout_side_tabbar_rank_0".equals(tag)) {
            return new SideTabbarRankLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_side_tabbar_rank is invalid. Received: "));
        }
        // From here on each layout accepts only a default-folder tag, so a landscape tag for these
        // layouts throws.
        case  LAYOUT_MTBANNER: {
          if("layout/mt_banner_0".equals(tag)) {
            return new MtBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_banner is invalid. Received: "));
        }
        case  LAYOUT_MTBANNERITEM: {
          if("layout/mt_banner_item_0".equals(tag)) {
            return new MtBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_banner_item is invalid. Received: "));
        }
        case  LAYOUT_MTCOUPON: {
          if("layout/mt_coupon_0".equals(tag)) {
            return new MtCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_coupon is invalid. Received: "));
        }
        case  LAYOUT_MTDIALOG: {
          if("layout/mt_dialog_0".equals(tag)) {
            return new MtDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_dialog is invalid. Received: "));
        }
        case  LAYOUT_MTDIALOGDIALOG: {
          if("layout/mt_dialog_dialog_0".equals(tag)) {
            return new MtDialogDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_dialog_dialog is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICCONTENT: {
          if("layout/mt_graphic_content_0".equals(tag)) {
            return new GraphicContentBinding(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_content is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICINNERPRICETAG: {
          if("layout/mt_graphic_inner_price_tag_0".equals(tag)) {
            return new MtGraphicInnerPriceTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_inner_price_tag is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICSELECT: {
          if("layout/mt_graphic_select_0".equals(tag)) {
            return new MtGraphicSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_select is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICSELLPOINTTAG: {
          if("layout/mt_graphic_sell_point_tag_0".equals(tag)) {
            return new MtSellPointTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_sell_point_tag is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICSTROKE: {
          if("layout/mt_graphic_stroke_0".equals(tag)) {
            return new MtGraphicStrokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_stroke is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICTAG: {
          if("layout/mt_graphic_tag_0".equals(tag)) {
            return new MtGraphicTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_tag is invalid. Received: "));
        }
        case  LAYOUT_MTGRAPHICTITLE: {
          if("layout/mt_graphic_title_0".equals(tag)) {
            return new MtGraphicTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_title is invalid. Received: "));
        }
        case  LAYOUT_MTMOVE: {
          if("layout/mt_move_0".equals(tag)) {
            return new MtMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_move is invalid. Received: "));
        }
        case  LAYOUT_MTMOVEMOVE: {
          if("layout/mt_move_move_0".equals(tag)) {
            return new MtMoveMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_move_move is invalid. Received: "));
        }
        case  LAYOUT_MTSQUARE: {
          if("layout/mt_square_0".equals(tag)) {
            return new MtSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_square is invalid. Received: "));
        }
        // Last local number, 20. A new layout needs a constant, a layoutIdMap entry, a case here
        // and a LayoutIds entry, or lookups return null, throw or give 0.
        case  LAYOUT_WALLPAPERGUIDE: {
          if("layout/wallpaper_guide_0".equals(tag)) {
            return new WallpaperGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for wallpaper_guide is invalid. Received: "));
        }
      }
    }
    // Reached only when the id is not in layoutIdMap, since every case above either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] can be read.
    if(view == null || view.length == 0) {
      return null;
    }
    // Only values greater than 0 are indexed.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For a known layout this throws if the first view has no tag, and otherwise falls through to
    // null, so it never builds a binding.
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 has a name, "_all", and any other id returns null.
    return BrNames.names.get(id);
  }

  private static class BrNames {
    static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // For example, "layout/mt_square_0" returns R.layout.mt_square, while the unlisted
    // "layout-land/mt_square_0" returns 0, the same value as for no layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutIds {
    /**
     * Capacity 24 equals the tags passed in below: two to each of the four putPair calls and
     * sixteen single puts.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(24);

    static {
      // Each putPair call gets the same resource id twice, once for each of the two tags the
      // switch accepts for that layout.
      int layoutSideTabItem = R.layout.layout_side_tab_item;
      KindDispatcher.putPair(layoutSideTabItem, layoutIds, "layout-land/layout_side_tab_item_0", layoutSideTabItem,
          "layout/layout_side_tab_item_0");
      int layoutSideTabItemNew = R.layout.layout_side_tab_item_new;
      KindDispatcher.putPair(layoutSideTabItemNew, layoutIds, "layout-land/layout_side_tab_item_new_0", layoutSideTabItemNew,
          "layout/layout_side_tab_item_new_0");
      int layoutSideTabbar = R.layout.layout_side_tabbar;
      KindDispatcher.putPair(layoutSideTabbar, layoutIds, "layout-land/layout_side_tabbar_0", layoutSideTabbar,
          "layout/layout_side_tabbar_0");
      int layoutSideTabbarRank = R.layout.layout_side_tabbar_rank;
      // The rank layout passes its default tag before the landscape one, and both tags are still
      // given the same id.
      KindDispatcher.putPair(layoutSideTabbarRank, layoutIds, "layout/layout_side_tabbar_rank_0", layoutSideTabbarRank,
          "layout-land/layout_side_tabbar_rank_0");
      // Layouts with only a default variant take one entry each, matching the single tag their
      // switch case accepts.
      layoutIds.put("layout/mt_banner_0", R.layout.mt_banner);
      layoutIds.put("layout/mt_banner_item_0", R.layout.mt_banner_item);
      layoutIds.put("layout/mt_coupon_0", R.layout.mt_coupon);
      layoutIds.put("layout/mt_dialog_0", R.layout.mt_dialog);
      layoutIds.put("layout/mt_dialog_dialog_0", R.layout.mt_dialog_dialog);
      layoutIds.put("layout/mt_graphic_content_0", R.layout.mt_graphic_content);
      layoutIds.put("layout/mt_graphic_inner_price_tag_0", R.layout.mt_graphic_inner_price_tag);
      layoutIds.put("layout/mt_graphic_select_0", R.layout.mt_graphic_select);
      layoutIds.put("layout/mt_graphic_sell_point_tag_0", R.layout.mt_graphic_sell_point_tag);
      layoutIds.put("layout/mt_graphic_stroke_0", R.layout.mt_graphic_stroke);
      layoutIds.put("layout/mt_graphic_tag_0", R.layout.mt_graphic_tag);
      layoutIds.put("layout/mt_graphic_title_0", R.layout.mt_graphic_title);
      layoutIds.put("layout/mt_move_0", R.layout.mt_move);
      layoutIds.put("layout/mt_move_move_0", R.layout.mt_move_move);
      layoutIds.put("layout/mt_square_0", R.layout.mt_square);
      layoutIds.put("layout/wallpaper_guide_0", R.layout.wallpaper_guide);
    }
  }
}
