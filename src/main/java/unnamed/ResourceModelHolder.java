package unnamed;

import com.hihonor.hos.api.operation.model.ResourceModel;

/**
 * Declares no members. It only binds ResourceModel as the type argument of TypeToken3.
 */
public final class ResourceModelHolder extends TypeToken3<ResourceModel> {
}
