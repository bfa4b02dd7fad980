/*
 * Abstract Service base whose tag is the runtime subclass's simple name.
 */
package cn.renvorix.library;

import android.app.Service;

public abstract class TBaseService extends Service {

    protected String tag=this.getClass().getSimpleName();
}
