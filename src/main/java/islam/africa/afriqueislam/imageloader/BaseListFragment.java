/*
 * ListFragment base giving subclasses the shared Universal Image Loader singleton through the
 * inherited imageLoader field.
 */
package islam.africa.afriqueislam.imageloader;

import android.support.v4.app.ListFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseListFragment extends ListFragment {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
}
