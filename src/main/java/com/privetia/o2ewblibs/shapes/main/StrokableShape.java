/*
 * Base for shapes painted as an outline only: it keeps a stroke Paint built from the
 * StrokableProperty and records the points the user drags through. The Paint is rebuilt whenever
 * the property changes, and draw strokes the inherited path with it. A start point resets the list
 * to that single point; end points then either accumulate for the Hand tool or keep exactly two
 * points.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPConst;
import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.BaseProperty;
import com.privetia.o2ewblibs.shapes.property.StrokableProperty;
import com.privetia.o2ewblibs.utils.PaintUtil;

/**
 * user can draw without filling
 *
 */
public abstract class StrokableShape extends DrawableBase {

	private StrokableProperty _property;
	private Paint pen;

	public StrokableShape(EPKernel kernel, StrokableProperty property) {
		super(kernel, property);
		_property = property;
		// With a null property, pen stays null until afterPropertyChanged receives a non-null one.
		if (_property != null)
			setNewPen();
	}

	@Override
	protected void afterPropertyChanged(BaseProperty oldProperty, BaseProperty newProperty) {
		_property = (StrokableProperty) newProperty;
		if (_property != null) {
			setNewPen();
		}
	}

	private void setNewPen() {
		// Caps the width, so a PenWidth above Max_Stroke_Width is drawn at Max_Stroke_Width.
		float actualStrokeWidth = Math.min(_property.PenWidth, EPConst.Max_Stroke_Width);
		pen = PaintUtil.createPaint(_property.StrokeColor, actualStrokeWidth);
	}

	protected Paint getStrokePen() {
		return pen;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(getPath(), getStrokePen());
	}

	@Override
	public void setStartPoint(PointF startPoint) {
		super.setStartPoint(startPoint);
		points.clear();
		points.add(startPoint);
	}

	@Override
	public void setEndPoint(PointF endPoint) {
		endPoint(endPoint);
	}


	private void endPoint(PointF endPoint) {
		if (getType() == ToolType.Hand) {
			points.add(endPoint);
		} else {
			// The first end point is appended without updating the bounds; later ones replace the
			// second entry and recompute the bounds from the normalised pair.
			if (points.size() == 1) {
				points.add(endPoint);
			} else if (points.size() == 2) {
				points.set(1, endPoint);
				setBounds(new RectF(Math.min(points.get(0).x, points.get(1).x), Math.min(points
						.get(0).y, points.get(1).y), Math.max(points.get(0).x, points.get(1).x), Math
						.max(points.get(0).y, points.get(1).y)));
			}
		}
	}

	@Override
	public void setNoRefreshEndPoint(PointF endPoint) {
		endPoint(endPoint);
	}
}
