// Stand-in for the support library's item animator under its shortened name: AndroidX's DefaultItemAnimator does the work.
package android.support.v7.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ak extends DefaultItemAnimator {
}
