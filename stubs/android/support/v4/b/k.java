// Stand-in for the support library's fragment under its shortened name: AndroidX's Fragment does the work.
package android.support.v4.b;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class k extends Fragment {
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    public final FragmentActivity h() {
        return getActivity();
    }

    public final Resources i() {
        return getResources();
    }
}
