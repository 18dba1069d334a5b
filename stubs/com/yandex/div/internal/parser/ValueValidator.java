// Stand-in for DivKit's ValueValidator (com.yandex.div:div-core, which no registry serves): the check
// a parsed value must pass; the validator hubs of unnamed/ implement it.
package com.yandex.div.internal.parser;

public interface ValueValidator<T> {
    boolean isValid(T value);
}
