/*
 * Activity base giving subclasses the shared Universal Image Loader singleton through the
 * inherited imageLoader field.
 */
package islam.africa.afriqueislam.imageloader;

import android.support.v7.app.ActionBarActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends ActionBarActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
      
}
