package unnamed;

import com.google.gson.reflect.TypeToken;
import com.hihonor.hos.api.operation.model.ResourceModel;

/**
 * Declares no members. It only binds ResourceModel as the type argument of TypeToken.
 */
public final class ResourceModelHolder extends TypeToken<ResourceModel> {
}
