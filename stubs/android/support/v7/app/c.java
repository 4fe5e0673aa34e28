// Stand-in for the support library's activity base under its shortened name: AndroidX's AppCompatActivity does the work.
package android.support.v7.app;

import androidx.appcompat.app.AppCompatActivity;

public class c extends AppCompatActivity {
}
