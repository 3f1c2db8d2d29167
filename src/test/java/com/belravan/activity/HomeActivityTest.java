package com.belravan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravan.BackendTest;
import com.belravan.R;

import org.junit.Test;

public class HomeActivityTest extends BackendTest {

    @Test
    public void homeShowsTeacherAndSyncedClasses() throws Exception {
        // The list reads the database when the screen resumes, so it shows the sync on the next resume.
        HomeActivity home = signInAndSync().pause().resume().get();
        RecyclerView list = home.findViewById(R.id.recycler_classes);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = home.findViewById(R.id.txt_title);
        assertEquals("Today's Checklist", title.getText().toString());
    }
}
