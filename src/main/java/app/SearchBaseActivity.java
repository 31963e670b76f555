package app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the search set-up screen; FtsIndexBuilder takes its owner under this type.
 */
public class SearchBaseActivity extends AppCompatActivity {
}
