/*
 * Loads a Pixmap in two steps: loadAsync decodes the file into a field, and loadSync hands it back
 * and clears the field. The instance holds one pending Pixmap at a time, so each loadAsync must be
 * followed by its own loadSync before the next file is started.
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;

public class PixmapAssetLoader extends AsyncResourceLoader<Pixmap, PixmapAssetLoader.PixmapLoadParams> {
	Pixmap pixmap;

	public PixmapAssetLoader (FileResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (ResourceManager manager, String fileName, ResourceFile file, PixmapLoadParams parameter) {
		pixmap = null;
		pixmap = new Pixmap(file);
	}

	@Override
	public Pixmap loadSync (ResourceManager manager, String fileName, ResourceFile file, PixmapLoadParams parameter) {
		Pixmap pixmap = this.pixmap;
		this.pixmap = null;
		return pixmap;
	}

	@Override
	public ResourceArray<ResourceDescriptor> getDependencies (String fileName, ResourceFile file, PixmapLoadParams parameter) {
		// Returning null means the Pixmap has no dependent resources.
		return null;
	}


	static public class PixmapLoadParams extends LoaderParameters<Pixmap> {
	}
}
