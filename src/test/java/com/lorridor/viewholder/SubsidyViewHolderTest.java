/*
 * Binds a SubsidyBean, parsed by Gson from JSON with name, time and amount, into a
 * SubsidyViewHolder. It checks that each value appears unchanged in tvName, tvDate and tvMoney.
 */
package com.lorridor.viewholder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorridor.bean.SubsidyBean;

@RunWith(RobolectricTestRunner.class)
public class SubsidyViewHolderTest {

    @Test
    public void showsABeansNameTimeAndAmount() {
        // A FrameLayout on the Robolectric application serves as the parent, and the holder also
        // takes its context from it.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SubsidyViewHolder holder = new SubsidyViewHolder(parent.getContext(), parent);
        holder.bindData(new Gson().fromJson("{\"name\":\"王小明\",\"time\":\"2026-12-01\",\"amount\":\"3.50\"}", SubsidyBean.class));
        assertEquals("王小明", holder.tvName.getText().toString());
        assertEquals("2026-12-01", holder.tvDate.getText().toString());
        assertEquals("3.50", holder.tvMoney.getText().toString());
    }
}
