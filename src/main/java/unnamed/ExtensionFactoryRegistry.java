/*
 * Static lookup from a remote interface class name to its extension factory, holding a single
 * entry. create calls the matching factory and wraps any exception it throws in a
 * GeneralException. Names that are not registered return null.
 */
package unnamed;

import com.hihonor.hmf.orb.exception.GeneralException;

import java.util.HashMap;
import java.util.List;

public class ExtensionFactoryRegistry
{

	private static HashMap factories = new HashMap();

	static
	{
		factories.put("com.hihonor.hmf.orb.aidl.IRemoteActivity",RemoteActivityExtension.FACTORY);
	}

	public static RemoteExtension create(String className, String parameter, List<ExtensionParameter> list) throws GeneralException
	{
		RemoteExtensionFactory factory = (RemoteExtensionFactory)factories.get(className);
		if(factory != null)
			try{
				return factory.create(parameter, list);

			}catch(Exception e){
				throw new GeneralException(207135001, e);
			}
		else
			return null;
	}
}
