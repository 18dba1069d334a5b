// Stand-in for DivKit's Evaluable (com.yandex.div:div-evaluable, which no registry serves): a parsed
// expression, kept with the raw text it came from.
package com.yandex.div.evaluable;

public abstract class Evaluable {
    private final String rawExpr;

    protected Evaluable(String rawExpr) {
        this.rawExpr = rawExpr;
    }

    public String getRawExpr() {
        return rawExpr;
    }
}
