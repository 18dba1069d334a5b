/*
 * Wraps a FieldSchemaSource and answers each interface call by passing it unchanged to the
 * delegate. Equality and hash code also come from the delegate, so the two stay consistent with
 * each other.
 */
package unnamed;

import androidx.annotation.Nullable;

/** A base class for classes that forward all calls to a delegate. */
public class ForwardingTrackSelection implements FieldSchemaSource {

  private final FieldSchemaSource delegate;

  public ForwardingTrackSelection(FieldSchemaSource delegate) {
    this.delegate = delegate;
  }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another ForwardingTrackSelection can be equal. Two wrappers around equal delegates
        // compare equal even when they are different subclasses, because instanceof accepts
        // subclasses.
        if (!(obj instanceof ForwardingTrackSelection)) {
            return false;
        }
        ForwardingTrackSelection another = (ForwardingTrackSelection) obj;
        return delegate.equals(another.delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

  @Override
  public FieldDescriptor2 getDescriptor() {
    return delegate.getDescriptor();
  }

  @Override
  public Format2 getFieldAccessor(int fieldNumber) {
    return delegate.getFieldAccessor(fieldNumber);
  }

  @Override
  public Format2 getDefaultInstance() {
    return delegate.getDefaultInstance();
  }

/**
 * Returns the same delegate that was passed to the constructor, not a wrapper or a copy.
 */
public final FieldSchemaSource getDelegate() {
    return this.delegate;
}

@Override
public final int getCount() {
    return this.delegate.getCount();
}

@Override
public final int getCardinality(int entry) {
    return this.delegate.getCardinality(entry);
}

@Override
public final int getOffset(int entry) {
    return this.delegate.getOffset(entry);
}

@Override
public final int getFlags() {
    return this.delegate.getFlags();
}

}
