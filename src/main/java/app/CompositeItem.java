/*
 * Builds and draws an item composed of sub-cells. Two collections feed it: cells, a list of
 * CellSlot areas each with its own bounds, style and offset keys, and cellMap, CompositeCell
 * labels keyed by cell type and created on demand by the setters. buildGrid turns both into an
 * AnchorView, then attachCellEffects wires animations found for the offset keys, the style's width
 * and each cell style's height into a layer manager. drawContent draws the same styles and
 * overlays into DrawParams, and invalidate clears their drawables.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.ArrayList;
import java.util.List;

public class CompositeItem extends GridItem {
	private ArrayList<CellSlot> cells;
	private SparseArray<CompositeCell> cellMap;
	private int[] modes;
	private int[] extraModes;
	private int layoutType;
	private int layoutFlag = 0;
	/**
	 * The value -1 means unset. Each set key adds a back or front animation layer in
	 * attachCellEffects and an overlay in drawContent.
	 */
	private int firstOffsetKey = -1;
	private int secondOffsetKey = -1;

	@Override
	public Grid createGrid(Context ctx, float scaleX, float scaleY, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault, ConfigData config) {
		return buildGrid(ctx, scaleX, scaleY, adjust, bitmapScaleX, bitmapScaleY, toDefault, config);
	}

	@Override
	public void setBounds(Rect r) {
		bounds = r;
	}

	public void setCellMode(int type, int mode) {
		CompositeCell cell = getOrCreateCell(type);
		cell.setModeValue(mode);
	}

	public void setCellText(int type, String value) {
		CompositeCell cell = getOrCreateCell(type);
		cell.setText(value);
	}

	/**
	 * Always targets the cell of type 1 and marks it with flag 19, which makes createLabel emit a
	 * type-19 label carrying this value.
	 */
	public void setLabel(String value, int label) {
		CompositeCell cell = getOrCreateCell(1);
		cell.setText(value);
		cell.setLabelValue(label);
		cell.setFlag(19);
	}

	public void setCellLabelValue(int type, int value) {
		CompositeCell cell = getOrCreateCell(type);
		cell.setSubType(value);
	}

	public void setCellStyle(int type, DrawableConfig style) {
		CompositeCell cell = getOrCreateCell(type);
		cell.setStyle(style);
	}

	/**
	 * @param layoutType the layoutType to set
	 */
	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	/**
	 * Creates cellMap lazily, so it stays null until a cell setter runs. Repeated calls with one
	 * type share one cell.
	 */
	private CompositeCell getOrCreateCell(int type) {
		if (cellMap == null) {
			cellMap = new SparseArray<CompositeCell>();
		}
		CompositeCell cell = cellMap.get(type);
		if (cell == null) {
			cell = new CompositeCell(this);
			cellMap.put(type, cell);
		}
		return cell;
	}

	public void setFirstOffsetKey(int firstOffsetKey) {
		this.firstOffsetKey = firstOffsetKey;
	}

	public void setSecondOffsetKey(int secondOffsetKey) {
		this.secondOffsetKey = secondOffsetKey;
	}

	public AnchorView buildGrid(Context ctx, float scaleX, float scaleY, float adjust, float bitmapScaleX, float bitmapScaleY, boolean toDefault, ConfigData config) {
		AnchorView grid = null;
		// Without bounds no grid is built and null is returned, so callers must handle a null
		// result.
		if (bounds != null) {
			StyleResolver configData = config.getStyleResolver();
			grid = new AnchorView(ctx);
			grid.setModes(modes);
			grid.setExtraModes(extraModes);
			if (layoutFlag != 0) {
				grid.setLayoutFlag(layoutFlag);
			}
			int[] horizontalOffsets = null;
			int[] verticalOffsets = null;
			if (configData != null) {
				// Item-level offsets come from the resolver by this item's type, id and offset
				// keys. With no resolver both stay null and the bounds are only scaled.
				horizontalOffsets = configData.getBounds(type, itemId, horizontalOffsetKey, toDefault);
				verticalOffsets = configData.getBounds(type, itemId, verticalOffsetKey, toDefault);
			}
			applyBounds(grid, scaleX, scaleY, bitmapScaleX, bitmapScaleY, horizontalOffsets, verticalOffsets);
			applyTouchBounds(grid, scaleX, scaleY, bitmapScaleX, bitmapScaleY, horizontalOffsets, verticalOffsets);
			applyBackground(grid, adjust, bitmapScaleX, bitmapScaleY, toDefault);
			grid.setType(layoutType);
			grid.setID(itemId);
			ArrayList<Pair<CellSlot, AbsDrawable>> grids = new ArrayList<Pair<CellSlot, AbsDrawable>>();
			if ((cells != null) && !cells.isEmpty()) {
				for (CellSlot cell : cells) {
					DrawableConfig style = cell.getStyle();
					Rect r = BitmapLoader.scale(scaleX, scaleY, cell.getBounds());
					grid.addCellBounds(r);
					if (configData != null) {
						int[] cellHorizontalOffsets = configData.getBounds(type, itemId, cell.getHorizontalKey(), toDefault);
						int[] cellVerticalOffsets = configData.getBounds(type, itemId, cell.getVerticalKey(), toDefault);
						// A null scaled rect skips the offsets. Otherwise index 0 shifts left or
						// top and index 1 shifts right or bottom, so a left of 60 with offsets [5,
						// -5] becomes 65 and the right edge moves in by 5.
						if (r != null) {
							if (cellHorizontalOffsets != null) {
								r.left += cellHorizontalOffsets[0];
								r.right += cellHorizontalOffsets[1];
							}
							if (cellVerticalOffsets != null) {
								r.top += cellVerticalOffsets[0];
								r.bottom += cellVerticalOffsets[1];
							}
						}
					}
					// The drawing rect is the offset-adjusted bounds scaled by the bitmap factors.
					Rect bitmapRect = BitmapLoader.scale(bitmapScaleX, bitmapScaleY, r);
					AbsDrawable cellDrawable = loadDrawable(style, adjust, bitmapScaleX, bitmapScaleY, toDefault);
					grid.addCellDrawable(new Pair<Rect, AbsDrawable>(bitmapRect, cellDrawable));
					// Each slot is kept paired with its drawable so attachCellEffects can animate
					// that exact drawable.
					grids.add(new Pair<CellSlot, AbsDrawable>(cell, cellDrawable));
				}
			}
			if ((cellMap != null) && (cellMap.size() > 0)) {
				final int count = cellMap.size();
				// SparseArray iterates keys in ascending order, so labels are set from the lowest
				// cell type up.
				for (int j = 0; j < count; j++) {
					int key = cellMap.keyAt(j);
					CompositeCell cell = cellMap.valueAt(j);
					grid.setCellLabel(key, cell.createLabel(scaleX, scaleY, adjust));
				}
			}
			attachCellEffects(ctx, grid, config, grids);
		}
		return grid;
	}

	/**
	 * Nothing is attached without a resolver. Four sources are checked: firstOffsetKey feeds the
	 * back layer, secondOffsetKey the front layer, the item style's width the top layer, and each
	 * cell style's height an overlay for that cell's drawable. For each source, an animation group
	 * creates the layer and its animation. A gesture group creates the layer if it is still
	 * missing and then adds its timed effect.
	 */
	private void attachCellEffects(Context ctx, AnchorView grid, ConfigData config, List<Pair<CellSlot, AbsDrawable>> grids) {
		StyleResolver configData = config.getStyleResolver();
		if (configData != null) {
			AnimationController scene = null;
			boolean needAnimation = false;
			GridLayerManager layers = new GridLayerManager(grid);
			if (firstOffsetKey != -1) {
				DrawablesWithBackgroundAnimation bgAnimation = null;
				AnimationGroup3 group = configData.getAnimationGroup(type, itemId, firstOffsetKey);
				if (group != null) {
					bgAnimation = new DrawablesWithBackgroundAnimation(grid);
					AnimationSequence animation = group.createAnimation(ctx, bgAnimation, itemId, 0L, false);
					if (animation != null) {
						// Only this first layer's animation is handed to the layer manager, paused
						// when its group runs once. Gesture effects copy their elements into that
						// manager.
						animation.setPaused(group.isRunOnce());
					}
					needAnimation = true;
					layers.setBackLayer(bgAnimation);
					layers.setAnimationManager(animation);
				}
				AnimationGroup3 gestureGroup = configData.getGestureByKey(itemId, firstOffsetKey);
				if (gestureGroup != null) {
					if (bgAnimation == null) {
						bgAnimation = new DrawablesWithBackgroundAnimation(grid);
						layers.setBackLayer(bgAnimation);
					}
					needAnimation = true;
					applyCellEffect(ctx, bgAnimation, gestureGroup, layers);
				}
			}
			if (secondOffsetKey == -1) {
				;
			} else {
				DrawableListAnimation listAnimation = null;
				AnimationGroup3 group = configData.getAnimationGroup(type, itemId, secondOffsetKey);
				if (group != null) {
					listAnimation = new DrawableListAnimation(grid);
					AnimationSequence animation = group.createAnimation(ctx, listAnimation, itemId, 0L, false);
					layers.setFrontLayer(listAnimation);
					needAnimation = true;
				}
				AnimationGroup3 gestureGroup = configData.getGestureByKey(itemId, secondOffsetKey);
				if (gestureGroup != null) {
					if (listAnimation == null) {
						listAnimation = new DrawableListAnimation(grid);
						layers.setFrontLayer(listAnimation);
					}
					needAnimation = true;
					applyCellEffect(ctx, listAnimation, gestureGroup, layers);
				}
			}
			// The item style's width is the animation key here, matching drawContent's overlay
			// key.
			if (style == null) {
				;
			} else {
				BackgroundAnimation bgAnimation = null;
				final int height = style.getWidth();
				AnimationGroup3 group = configData.getAnimationGroup(type, itemId, height);
				if (group != null) {
					bgAnimation = new BackgroundAnimation(grid);
					AnimationSequence animation = group.createAnimation(ctx, bgAnimation, itemId, 0L, false);
					needAnimation = true;
					layers.setTopLayer(bgAnimation);
				}
				AnimationGroup3 gestureGroup = configData.getGestureByKey(itemId, height);
				if (gestureGroup != null) {
					if (bgAnimation == null) {
						bgAnimation = new BackgroundAnimation(grid);
						layers.setTopLayer(bgAnimation);
					}
					needAnimation = true;
					applyCellEffect(ctx, bgAnimation, gestureGroup, layers);
				}
			}
			if ((grids == null) || grids.isEmpty()) {
				;
			} else {
				for (Pair<CellSlot, AbsDrawable> info : grids) {
					// Slots whose drawable failed to load, or that have no style, get no overlay.
					if ((info.first == null) || (info.second == null)) {
						continue;
					}
					DrawableConfig style = info.first.getStyle();
					if (style == null) {
						continue;
					}
					final int height = style.getHeight();
					AnimationGroup3 group = configData.getAnimationGroup(type, itemId, height);
					SingleDrawableAnimation gridAnimation = null;
					if (group != null) {
						gridAnimation = new SingleDrawableAnimation(grid, info.second);
						AnimationSequence animation = group.createAnimation(ctx, gridAnimation, itemId, 0L, false);
						needAnimation = true;
						layers.addOverlay(gridAnimation);
					}
					AnimationGroup3 gestureGroup = configData.getGestureByKey(itemId, height);
					if (gestureGroup != null) {
						if (gridAnimation == null) {
							gridAnimation = new SingleDrawableAnimation(grid, info.second);
							layers.addOverlay(gridAnimation);
						}
						needAnimation = true;
						applyCellEffect(ctx, gridAnimation, gestureGroup, layers);
					}
				}
			}
			// The layer manager, with the candidate scene when one exists, reaches the grid only
			// if some group or gesture was found.
			if (needAnimation) {
				scene = config.getSkinUi().getCandidateState();
				if (scene != null) {
					layers.setScene(scene);
				}
				grid.setLayerManager(layers);
			}
		}
	}

	/**
	 * The effect starts at its duration times the value indexOfId gives for itemId, so duration
	 * 120 and index 3 give an offset of 360.
	 */
	private void applyCellEffect(Context ctx, BaseAnimation animation, AnimationGroup3 effect, GridLayerManager layers) {
		long baseOffset = effect.getDuration();
		AnimationSequence groupAnimation = effect.createAnimation(ctx, animation, -1, baseOffset * effect.indexOfId(itemId),
				false);
		if (groupAnimation != null) {
			groupAnimation.copyElementsTo(layers.getAnimationManager());
		}
		animation.setFastMode(effect.isEnabled());
	}

	/**
	 * Draws the main style, then each slot style as a cell, then each CompositeCell, then the
	 * overlays for the same keys attachCellEffects uses, except that slots are keyed by getKey.
	 */
	public void drawContent(Context ctx, DrawParams host, boolean toDefault, StyleResolver ids, boolean cell, float scale) {
		drawItem(ctx, host, toDefault, ids);
		if ((cells != null) && !cells.isEmpty()) {
			for (CellSlot slot : cells) {
				DrawableConfig style = slot.getStyle();
				// Item 1234 never draws its slots above scale 1: scale 1.5 becomes 1, while 0.8
				// passes through. A NaN scale also takes this branch because the comparison is
				// false.
				if (itemId == 1234 && !(scale <= 1f)) {
					drawStyle(ctx, style, host, toDefault, ids, true, cell, 1f);
				} else {
					drawStyle(ctx, style, host, toDefault, ids, true, cell, scale);
				}
			}
		}
		if ((cellMap != null) && (cellMap.size() > 0)) {
			final int count = cellMap.size();
			for (int j = 0; j < count; j++) {
				CompositeCell item = cellMap.valueAt(j);
				item.drawCell(ctx, host, toDefault, ids);
			}
		}
		if (firstOffsetKey != -1) {
			drawOverlay(ctx, host, ids, itemId, firstOffsetKey);
		}
		if (secondOffsetKey != -1) {
			drawOverlay(ctx, host, ids, itemId, secondOffsetKey);
		}
		if (style != null) {
			drawOverlay(ctx, host, ids, itemId, style.getWidth());
		}
		if ((cells != null) && !cells.isEmpty()) {
			for (CellSlot slot : cells) {
				if (slot != null) {
					drawOverlay(ctx, host, ids, itemId, slot.getKey());
				}
			}
		}
	}

	/**
	 * @param modes the modes to set
	 */
	public void setModes(int[] modes) {
		this.modes = modes;
	}

	/**
	 * @param layoutFlag the layoutFlag to set
	 */
	public void setLayoutFlag(int layoutFlag) {
		this.layoutFlag = layoutFlag;
	}

	public void setCells(ArrayList<CellSlot> cells) {
		this.cells = cells;
	}

	/**
	 * @param extraModes the extraModes to set
	 */
	public void setExtraModes(int[] extraModes) {
		this.extraModes = extraModes;
	}

	/**
	 * Besides the main style, clears the drawables of every non-null slot style and cell style.
	 */
	@Override
	public void invalidate() {
		super.invalidate();
		if ((cells != null) && !cells.isEmpty()) {
			for (CellSlot slot : cells) {
				DrawableConfig style = slot.getStyle();
				if (style != null) {
					style.clearDrawables();
				}
			}
		}
		if ((cellMap != null) && (cellMap.size() > 0)) {
			final int count = cellMap.size();
			for (int j = 0; j < count; j++) {
				CompositeCell item = cellMap.valueAt(j);
				DrawableConfig style = item.getStyle();
				if (style != null) {
					style.clearDrawables();
				}
			}
		}
	}
}
