/*
 * Expression listener for item parameters that supplies no name and ignores every value change.
 */
package com.quadetia.view.dropview;

import unnamed.Expression2;

final class ItemExpressionListener implements Expression2.ExpressionListener {
	@Override
	public String getExpressionName(Expression2 expression, String str) {
		return null;
	}

	@Override
	public void onExpressionChange(String id, float value2) {
	}
}
