/*
 * Keeps one shared ImageLoader. getInstance returns the manager held by a nested class, and
 * setLoader must be called first, because getLoader throws NullPointerException until a loader is
 * set.
 */
package app.preview;

import app.preview.loader.ImageLoader;

public class ImageLoaderManager
{

	public volatile ImageLoader loader;

	private static class SingletonHolder
	{
		public static ImageLoaderManager instance = new ImageLoaderManager();
	}

	public static ImageLoaderManager getInstance()
	{
		return SingletonHolder.instance;
	}

	public void setLoader(ImageLoader loader)
	{
		this.loader = loader;
	}


	public ImageLoader getLoader() {
		if(loader==null){
			throw new NullPointerException("loader no init");
		}
		return loader;
	}


	public ImageLoaderManager()
	{
	}
}
