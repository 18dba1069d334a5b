/*
 * Asset loader for sounds that splits loading in two: loadAsync creates the sound from the file
 * through Gdx.audio and keeps it in a field, and loadSync hands it over. Sounds declare no
 * dependencies.
 */
package unnamed;

public class SoundLoader extends AssetLoader<SoundPlayer, SoundLoader.SoundLoaderParams> {
    private SoundPlayer sound;

    public static class SoundLoaderParams extends LoaderOptionsBase<SoundPlayer> {
    }

    @Override
    public ItemStore<TypedResource> getDependencies(String fileName, JsonReader2 file, SoundLoaderParams parameter) {
        return null;
    }

    public SoundLoader(Resolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetLoaderManager manager, String fileName, JsonReader2 file, SoundLoaderParams parameter) {
        this.sound = Gdx.audio.newSound(file);
    }

    @Override
    public SoundPlayer loadSync(AssetLoaderManager manager, String fileName, JsonReader2 file, SoundLoaderParams parameter) {
        SoundPlayer soundPlayer = this.sound;
        // Clearing the field drops the loader's reference; loadSync without a preceding loadAsync
        // returns null.
        this.sound = null;
        return soundPlayer;
    }
}
