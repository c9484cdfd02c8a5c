/*
 * Models an axis-aligned rectangle drawn by dragging from a start point to an end point. The two
 * points are normalised into rectF with min/max, and the path is rebuilt as a clockwise rectangle.
 * After a transform outside creation, resetPathExtraInfo derives four corners, four side
 * midpoints, the centre and a rotation-handle position from the path bounds.
 * resetHotSpotsVisibility and recalculateDraggableHotSpots read those arrays, so they must be
 * computed first. Nine hotspots map to them by index: 0–3 corners, 4–7 side midpoints and 8 the
 * rotation handle; dragging one edits StartPoint/EndPoint coordinates before the path is rescaled.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPConst;
import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.HotSpotType;
import com.privetia.o2ewblibs.shapes.enums.PathTransformType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.FillableProperty;
import com.privetia.o2ewblibs.shapes.structs.DraggableHotSpot;
import com.privetia.o2ewblibs.utils.PaintUtil;

public class RectShape extends FillableShape {

	public RectShape(EPKernel kernel, FillableProperty property) {
		super(kernel, property);
		// Runs after the superclass constructor and the rectF field initialiser; until
		// initialHotspotRects runs, _hotspots is null, so resetHotSpotsVisibility guards against
		// null.
		initialProperties();
		initialHotspotRects();
	}

	/**
	 * Bounding-box corners in the order top-left, bottom-left, bottom-right, top-right; set by
	 * resetPathExtraInfo and used as hotspots 0–3.
	 */
	protected PointF[] CornerAnchors;

	/**
	 * Midpoints of the left, bottom, right and top sides, in that order; used as hotspots 4–7.
	 */
	protected PointF[] SideAnchors;

	/**
	 * atan2 angle of the side from corner 0 to corner 1; keeps its previous value whenever atan2
	 * returns zero.
	 */
	protected double RightSideAngle;

	protected double TopSideAngle;

	private DraggableHotSpot[] _hotspots;

	private void initialProperties() {
		RightSideAngle = 0d;
		// Equals -π/2; until a Rotate or Scale transform replaces it, the rotation handle sits at
		// angle TopSideAngle + π = π/2, straight below the right-side midpoint in screen
		// coordinates.
		TopSideAngle = -1.5707963267948966;
	}

	// eight scaling anchors followed by one rotation handle
	protected void initialHotspotRects() {
		_hotspots = new DraggableHotSpot[9];
		// Declared outside the loop so that when the loop ends i equals 8, the last slot, which
		// receives the rotation handle.
		int i = 0;
		for (i = 0; i <= _hotspots.length - 2; i++) {
			_hotspots[i] = new DraggableHotSpot(HotSpotType.AnchorToScale);
		}
		_hotspots[i] = new DraggableHotSpot(HotSpotType.RotatingRect);
	}

	@Override
	public void setStartPoint(PointF startPoint) {
		super.setStartPoint(startPoint);
		// Only left and top change here; right and bottom keep their old values until setEndPoint
		// normalises both corners.
		rectF.left = startPoint.x;
		rectF.top = startPoint.y;
	}

	private RectF rectF = new RectF();
	@Override
	public void setEndPoint(PointF endPoint) {
		super.setEndPoint(endPoint);
		EndPoint = endPoint;

		// min/max accept a drag in any direction, e.g. start (50,80) and end (10,20) give left 10,
		// top 20, right 50, bottom 80.
		rectF.left = Math.min(getStartPoint().x, EndPoint.x);
		rectF.top = Math.min(getStartPoint().y, EndPoint.y);
		rectF.right = Math.max(getStartPoint().x, EndPoint.x);
		rectF.bottom = Math.max(getStartPoint().y, EndPoint.y);

		resetPath();
	}
	@Override
	public void setNoRefreshEndPoint(PointF endPoint) {
		super.setEndPoint(endPoint);
		EndPoint = endPoint;

		rectF.left = Math.min(getStartPoint().x, EndPoint.x);
		rectF.top = Math.min(getStartPoint().y, EndPoint.y);
		rectF.right = Math.max(getStartPoint().x, EndPoint.x);
		rectF.bottom = Math.max(getStartPoint().y, EndPoint.y);

		// Builds the path the same way resetPath does but skips afterPathTransformed, so anchors,
		// hotspot visibility and the rotation handle keep their previous positions.
		super.beforePathTransforming();
		super.getPath().reset();
		super.getPath().addRect(new RectF(rectF), Path.Direction.CW);
	}

	@Override
	public PointF getEndPoint() {
		return EndPoint;
	}

	protected void resetPath() {
		super.beforePathTransforming();
		super.getPath().reset();
		super.getPath().addRect(new RectF(rectF), Path.Direction.CW);
		// Scale makes afterPathTransformed recompute the anchors and hotspot visibility unless the
		// shape is still being created.
		afterPathTransformed(PathTransformType.Scale,true);
	}

	@Override
	public void setNewPosForHotAnchor(int index, PointF newPosition) {
		// The last hotspot is the rotation handle; every other index resizes.
		if (index == _hotspots.length - 1)
			super.rotate(newPosition);
		else {
			// Treats StartPoint as the top-left corner and EndPoint as the bottom-right corner.
			// Each handle moves only the coordinates it controls and mirrors them into points[0]
			// and points[1]. Cases other than 0 and 2 read points index 1, so points must already
			// hold two entries.
			switch (index) {
				case 0: {
					setStartPoint(newPosition);
					getPoints().set(0,newPosition);
				}
				break;
				case 1: {
					getStartPoint().x = newPosition.x;
					getPoints().get(0).x = newPosition.x;
					EndPoint.y = newPosition.y;
					getPoints().get(1).y = newPosition.y;
				}
				break;
				case 2: {
					EndPoint = newPosition;
					if(getPoints().size()>1){
						getPoints().set(1,newPosition);
					}else{
						getPoints().add(newPosition);
					}
				}
				break;
				case 3: {
					getStartPoint().y = newPosition.y;
					getPoints().get(0).y = newPosition.y;
					EndPoint.x = newPosition.x;
					getPoints().get(1).x = newPosition.x;
				}
				break;
				case 4: {
					getStartPoint().x = newPosition.x;
					getPoints().get(0).x = newPosition.x;
				}
					break;
				case 5: {
					EndPoint.y = newPosition.y;
					getPoints().get(1).y = newPosition.y;
				}
					break;
				case 6: {
					EndPoint.x = newPosition.x;
					getPoints().get(1).x = newPosition.x;
				}
					break;
				case 7: {
					getStartPoint().y = newPosition.y;
					getPoints().get(0).y = newPosition.y;
				}
				break;
				default:
					break;
			}
			// min/max let a handle dragged past the opposite side flip the rectangle; e.g. moving
			// handle 4 to x 90 while EndPoint.x is 60 gives left 60, right 90.
			rectF = new RectF();
			rectF.left = Math.min(getStartPoint().x, EndPoint.x);
			rectF.top = Math.min(getStartPoint().y, EndPoint.y);
			rectF.right = Math.max(getStartPoint().x, EndPoint.x);
			rectF.bottom = Math.max(getStartPoint().y, EndPoint.y);

			setNewScaledPath(rectF);
			afterPathTransformed(PathTransformType.Scale,true);
		}
		LastTransformPoint = newPosition;
	}

	@Override
	public void setNewPosForHotMenu(int dotOnAnchor, PointF newPosition) {

	}

	@Override
	public ToolType getType() {
		return ToolType.Rectangle;
	}

	@Override
	public void drawSelectedRect(Canvas canvas, boolean containsFunctionItem) {
		PointF[] corners = CornerAnchors;
		Paint p = PaintUtil.createPaint(Color.GRAY,1);
		p.setPathEffect(new DashPathEffect(new float[]{4, 4, 4, 4}, 0));

		RectF tempRect = new RectF();
		// The dashed frame uses the path's bounds rather than rectF, so it follows the path after
		// transforms.
		getPath().computeBounds(tempRect,true);

		canvas.drawRect(tempRect, p);

		if (!containsFunctionItem) {
			return;
		}

		DraggableHotSpot[] hotspots = getDraggableHotSpots();

		// Stops before the last index, so the rotation handle is not drawn here. Visible corner
		// handles (0–3) get a red outline over a white fill, and side handles a black one.
		for (int i = 0; i < hotspots.length - 1; i++) {
			if (!hotspots[i].isVisible()) {
				continue;
			}
			canvas.drawRect(hotspots[i].getRectF(), PaintUtil.createPaint(Color.WHITE, 1f, Paint.Style.FILL_AND_STROKE));
			if (i < 4)
				canvas.drawRect(hotspots[i].getRectF(),
						PaintUtil.createPaint(Color.RED, 1f));
			else
				canvas.drawRect(hotspots[i].getRectF(),
						PaintUtil.createPaint(Color.BLACK, 1f));
		}
	}

	@Override
	protected void afterPathTransformed(PathTransformType transformType,
										boolean containsFunctionItem) {
		// resetPathExtraInfo must run before resetHotSpotsVisibility, which reads CornerAnchors;
		// both are skipped while the shape is being created.
		if (!isInCreating()) {
			resetPathExtraInfo(transformType);
			if (transformType == PathTransformType.Scale)
				resetHotSpotsVisibility();

		}
		super.afterPathTransformed(transformType, containsFunctionItem);
	}

	// shows fewer scaling anchors the smaller the rectangle is
	protected void resetHotSpotsVisibility() {
		if (_hotspots == null)
			return;

		// Hides the eight scaling hotspots first; the branches below switch on only those that
		// fit.
		for (int i = 0; i <= _hotspots.length - 2; i++) {
			_hotspots[i].setVisible(false);

		}

		// sideLength1 is the left side (the height) and sideLength2 the top side (the width).
		// Example with dotWidth 10: height 50 and width 70 fail both under-40 tests and are not
		// both under 60, so all corners show. Only the width exceeds 60, which adds midpoints 5
		// and 7. The rotation handle is not touched here.
		int halfWidth = EPConst.Anchor_Rect_Half_Width;
		int dotWidth = halfWidth * 2;
		PointF[] corners = CornerAnchors;
		float leftDx = corners[1].x - corners[0].x;
		float leftDy = corners[1].y - corners[0].y;
		float sideLength1 = (float) Math.sqrt(leftDx * leftDx + leftDy * leftDy);
		float topDx = corners[3].x - corners[0].x;
		float topDy = corners[3].y - corners[0].y;
		float sideLength2 = (float) Math.sqrt(topDx * topDx + topDy * topDy);
		if (sideLength1 < dotWidth * 4 && sideLength2 < dotWidth * 4) {
			_hotspots[2].setVisible(true);
		} else if (sideLength1 < dotWidth * 4 || sideLength2 < dotWidth * 4) {
			_hotspots[0].setVisible(true);
			_hotspots[2].setVisible(true);
		} else if (sideLength1 < dotWidth * 6 && sideLength2 < dotWidth * 6) {
			_hotspots[0].setVisible(true);
			_hotspots[1].setVisible(true);
			_hotspots[2].setVisible(true);
			_hotspots[3].setVisible(true);
		} else {
			for (int i = 0; i <= 3; i++) {
				_hotspots[i].setVisible(true);
			}

			if (sideLength1 > dotWidth * 6) {
				_hotspots[4].setVisible(true);
				_hotspots[6].setVisible(true);
			}
			if (sideLength2 > dotWidth * 6) {
				_hotspots[5].setVisible(true);
				_hotspots[7].setVisible(true);
			}
		}
	}

	protected void resetPathExtraInfo(PathTransformType transformType) {
		RectF tempRect = new RectF();
		// computeBounds gives an axis-aligned box, so the corners always form an upright rectangle
		// around the path.
		getPath().computeBounds(tempRect,true);
		PointF topLeft = new PointF(tempRect.left, tempRect.top);
		PointF bottomLeft = new PointF(tempRect.left, tempRect.bottom);
		PointF bottomRight = new PointF(tempRect.right, tempRect.bottom);
		PointF topRight = new PointF(tempRect.right, tempRect.top);

		PointF[] cornerAnchors = new PointF[]{topLeft,
				bottomLeft, bottomRight,
				topRight};
		PointF[] sideAnchors = new PointF[4];
		CenterPoint = new PointF((topLeft.x + bottomRight.x) / 2,
				(bottomLeft.y + topRight.y) / 2);
		sideAnchors[0] = new PointF((topLeft.x + bottomLeft.x) / 2,
				(topLeft.y + bottomLeft.y) / 2);
		sideAnchors[1] = new PointF((bottomLeft.x + bottomRight.x) / 2,
				(bottomLeft.y + bottomRight.y) / 2);
		sideAnchors[2] = new PointF((bottomRight.x + topRight.x) / 2,
				(bottomRight.y + topRight.y) / 2);
		sideAnchors[3] = new PointF((topRight.x + topLeft.x) / 2,
				(topRight.y + topLeft.y) / 2);
		// For that upright box atan2 yields π/2 for the left side and π for the top side when
		// height and width are positive. A zero-height or zero-width box gives 0, which leaves the
		// previous angle in place.
		if (transformType == PathTransformType.Rotate
				|| transformType == PathTransformType.Scale) {
			double rightAngle = Math.atan2(cornerAnchors[1].y
					- cornerAnchors[0].y, cornerAnchors[1].x - cornerAnchors[0].x);
			if (rightAngle != 0d)
				RightSideAngle = rightAngle;
			double topAngle = Math.atan2(cornerAnchors[0].y - cornerAnchors[3].y,
					cornerAnchors[0].x - cornerAnchors[3].x);
			if (topAngle != 0d)
				TopSideAngle = topAngle;

		}
		// With TopSideAngle π this gives 2π, placing the handle RotatingRect_Offset to the right
		// of the midpoint of corners 2 and 3, the right side.
		double rotationAngle = TopSideAngle + Math.PI;
		PointF rightSideMidpoint = new PointF(
				(cornerAnchors[2].x + cornerAnchors[3].x) / 2,
				(cornerAnchors[2].y + cornerAnchors[3].y) / 2);
		PointF rotateHandlePoint = new PointF();
		rotateHandlePoint.x = (float) (rightSideMidpoint.x + EPConst.RotatingRect_Offset
				* Math.cos(rotationAngle));
		rotateHandlePoint.y = (float) (rightSideMidpoint.y + EPConst.RotatingRect_Offset
				* Math.sin(rotationAngle));
		RotateLocation = rotateHandlePoint;
		CornerAnchors = cornerAnchors;
		SideAnchors = sideAnchors;
	}

	@Override
	protected void recalculateDraggableHotSpots() {
		// Needs CornerAnchors and SideAnchors from resetPathExtraInfo; merges them into the eight
		// hotspot centres in index order.
		PointF[] cornerAnchors = CornerAnchors;
		PointF[] sideAnchors = SideAnchors;
		PointF[] anchors = new PointF[8];
		for (int i = 0; i <= anchors.length - 1; i++) {
			anchors[i] = i < 4 ? cornerAnchors[i] : sideAnchors[i - 4];
		}
		int halfDotWidth = EPConst.Anchor_Rect_Half_Width;
		if (_hotspots != null)
			for (int i = 0; i <= _hotspots.length - 2; i++) {
				// Each handle is a square 2 × Anchor_Rect_Half_Width wide centred on its anchor;
				// the rotation hotspot's rect is not set here.
				_hotspots[i].setRectF(new RectF(anchors[i].x - halfDotWidth,
						anchors[i].y - halfDotWidth, anchors[i].x + halfDotWidth, anchors[i].y
						+ halfDotWidth));
			}
	}

	@Override
	public DraggableHotSpot[] getDraggableHotSpots() {
		return _hotspots;
	}

	@Override
	public void setAutoEndPoint(PointF endPoint) {
		// Calls FillableShape's setEndPoint directly rather than this class's override, so rectF
		// and the path are not rebuilt.
		EndPoint = endPoint;
		super.setEndPoint(endPoint);
	}


	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	protected RectF getRectF() {
		return rectF;
	}
	@Override
	public String getReadableName() {
		return "矩形";
	}

}
