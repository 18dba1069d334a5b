/*
 * Records name lookups made from a source location into a PositionRecorder, either against a class
 * scope (by the owner's fully qualified name) or against a package scope. Each path first rejects
 * null arguments, then returns early for the no-op recorder or when the source has no location.
 * The position is attached only when the recorder asks for one; otherwise a shared NO_POSITION
 * value is sent, and the package overload for a fragment delegates to recordPackageLookup.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind;

public final class LookupRecorderKt {
    /**
     * Records a lookup in a class scope; the scope string is the class's fully qualified name and
     * the kind is CLASSIFIER.
     */
    public static final void record(PositionRecorder positionRecorder, LocationProvider from, ClassDescriptor scopeOwner, Identifier name) {
        Position view;
        Intrinsics.checkNotNullParameter(positionRecorder, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        // Comparing by identity with the no-op singleton skips building the location and names
        // when nothing would be kept.
        if (positionRecorder == PositionRecorder.NoOpPositionRecorder.INSTANCE) {
            return;
        }
        GeoLocation location = from.getLocation();
        // Lookups from a source with no location are dropped instead of recorded with empty data.
        if (location == null) {
            return;
        }
        // Positions are fetched only for recorders that need them; others receive NO_POSITION so
        // every record call still gets a non-null Position.
        if (positionRecorder.getRequiresPosition()) {
            view = location.getPosition();
        } else {
            view = Position.Companion.getNO_POSITION();
        }
        positionRecorder.record(location.getFilePath(), view, DescriptorFqNames.getFqName(scopeOwner).asString(), ScopeKind.CLASSIFIER, name.asString());
    }

    public static final void record(PositionRecorder positionRecorder, LocationProvider from, PackageFragment2 scopeOwner, Identifier name) {
        Intrinsics.checkNotNullParameter(positionRecorder, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        // Uses the fragment's fully qualified package name as the scope, so this overload and
        // direct recordPackageLookup calls produce the same records.
        recordPackageLookup(positionRecorder, from, scopeOwner.getFqName().asString(), name.asString());
    }

    public static final void recordPackageLookup(PositionRecorder positionRecorder, LocationProvider from, String packageFqName, String name) {
        Position view;
        Intrinsics.checkNotNullParameter(positionRecorder, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        Intrinsics.checkNotNullParameter(name, "name");
        if (positionRecorder == PositionRecorder.NoOpPositionRecorder.INSTANCE) {
            return;
        }
        GeoLocation location = from.getLocation();
        if (location == null) {
            return;
        }
        if (positionRecorder.getRequiresPosition()) {
            view = location.getPosition();
        } else {
            view = Position.Companion.getNO_POSITION();
        }
        // Same flow as the class overload, but the scope is the given package name with kind
        // PACKAGE.
        positionRecorder.record(location.getFilePath(), view, packageFqName, ScopeKind.PACKAGE, name);
    }
}
