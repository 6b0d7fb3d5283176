/*
 * Drives the invoice request screen from the user center and checks both what it refuses and what
 * it sends. Each test signs a user in and opens the user-center tab. openForm then reaches
 * TicketManage and waits for the province spinner to fill. choose selects entries by Address name,
 * and submitAndExpect reads back each validation dialog. The first test walks the form's checks in
 * turn, reads the stored request from the tele_invoices rows, and reopens the form to see it
 * filled again. The second switches between the increment and normal radio buttons to check that
 * each one's city list stays apart.
 */
package com.raldaro.teleconference.recharge;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Address;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.recharge.TicketManage;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * Invoices: the request form with its province, city and district lists from the server;
 * the form checks what is missing, and the last request fills the form next time.
 */
public class InvoiceTest extends TeleTestCase {

    private Spinner spinner(int id) {
        return (Spinner) host.view(id);
    }

    /**
     * The 请选择 placeholder is one of the adapter's items (choose finds it among them), so a count
     * of 4 means the placeholder plus three entries.
     */
    private int count(int id) {
        return spinner(id).getAdapter().getCount();
    }

    private String selected(int id) {
        // getSelectedItem gives null while nothing is selected, for instance while the adapter is
        // still empty, so the waits can poll this before a list arrives.
        Object item = spinner(id).getSelectedItem();
        return item == null ? null : item.toString();
    }

    /** Picks the entry with this name in the spinner. */
    private void choose(int id, String name) {
        Spinner s = spinner(id);
        // Matches by Address.getName, so every item in the adapter must be an Address, the
        // placeholder included; a name that is not found fails the test instead of leaving the old
        // selection in place.
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (name.equals(((Address) s.getAdapter().getItem(i)).getName())) {
                // The selection is made without animation, and host.idle follows so that the
                // selection has been handled before the caller reads a list that depends on it.
                s.setSelection(i, false);
                host.idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    private void submitAndExpect(String message) {
        // On this screen pay_now submits the form; a refusal keeps the form open with the given
        // dialog, and ok() dismisses it so the next attempt starts clean.
        host.click(R.id.pay_now);
        waitForDialog(message);
        ok();
    }

    private void openForm() {
        clickShownItem(R.id.usercenter_frag_listview, 7);
        host.waitFor(TicketManage.class);
        // The province list comes from the server, so the test polls until the spinner has its
        // four entries, with 10000 as the limit, before anything is chosen.
        host.waitFor("the provinces", () -> count(R.id.address_province) == 4, 10000);
    }

    @Test
    public void asksForAnInvoiceAndTheFormKeepsIt() {
        Store.User u = user("13800138000", "abc123");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        openForm();
        assertEquals("请选择", selected(R.id.address_province));

        // Before a province is picked there is no city list to read.
        submitAndExpect("填写有错");
        // Picking Guangdong loads its cities: three entries, which is the placeholder plus two
        // cities, with the city spinner back at 请选择.
        choose(R.id.address_province, "Guangdong");
        host.waitFor("the cities", () -> count(R.id.address_city) == 3, 10000);
        assertEquals("请选择", selected(R.id.address_city));
        // The receiver is empty and the city is still the placeholder, yet the receiver message
        // comes first, so the receiver is checked before the address fields.
        submitAndExpect("请填写收件人");
        host.type(R.id.normal_receiver, "王先生");
        host.type(R.id.normal_phone, "13800138000");
        // With the receiver filled, going back to the placeholder province reaches the address
        // checks one after the other: province, then city, then district, then the detail line.
        choose(R.id.address_province, "请选择");
        submitAndExpect("请选择省级地址");
        choose(R.id.address_province, "Guangdong");
        submitAndExpect("请选择市级地址");
        choose(R.id.address_city, "Shenzhen");
        host.waitFor("the districts", () -> count(R.id.address_district) == 3, 10000);
        // Shenzhen's districts also count three with the placeholder; the district check is only
        // reached once they have loaded.
        submitAndExpect("请选择区级地址");
        choose(R.id.address_district, "Nanshan");
        submitAndExpect("请填写详细地址");
        host.type(R.id.normal_detail_address, "科技园1号");
        host.type(R.id.normal_invoce_title, "RaldaRo科技");
        // A complete form leaves the screen: the app returns to MainActivity with a 提交成功 toast.
        host.click(R.id.pay_now);
        host.waitFor(MainActivity.class);
        assertEquals("提交成功", host.toast());

        List<Map<String, Object>> invoices = rows("tele_invoices", u);
        assertEquals(1, invoices.size());
        Map<String, Object> invoice = invoices.get(0);
        // invoice_type "1" is the value stored for the form filled here through the normal_
        // fields.
        assertEquals("1", invoice.get("invoice_type"));
        assertEquals("王先生", invoice.get("linkman"));
        assertEquals("Guangdong", invoice.get("provience"));
        assertEquals("Shenzhen", invoice.get("city"));
        assertEquals("Nanshan", invoice.get("region"));
        assertEquals("科技园1号", invoice.get("tax_address"));
        assertEquals("RaldaRo科技", invoice.get("invoice_title"));

        // Next time the form shows the last request, down to the district.
        openForm();
        // The district is waited on because it can only be set after the saved province's cities
        // and then the saved city's districts have each loaded; once it shows Nanshan, the other
        // fields are checked directly.
        host.waitFor("the saved district", () -> "Nanshan".equals(selected(R.id.address_district)), 10000);
        assertEquals("王先生", host.text(R.id.normal_receiver));
        assertEquals("Guangdong", selected(R.id.address_province));
        assertEquals("Shenzhen", selected(R.id.address_city));
        assertEquals("科技园1号", host.text(R.id.normal_detail_address));
    }

    @Test
    public void eachFormListsTheCitiesOfItsOwnProvince() {
        startSignedIn(user("13800138000", "abc123"));
        host.click(R.id.usercenter_rdo);
        openForm();
        // The increment form has its own company_ spinners; Guangdong there also gives three city
        // entries.
        host.click(R.id.increment_ticket_radio);
        choose(R.id.company_province, "Guangdong");
        host.waitFor("the cities", () -> count(R.id.company_city) == 3, 10000);
        host.click(R.id.normal_ticket_radio);
        // Choosing Shanghai on the normal form loads two city entries there, and these must not
        // replace the increment form's list.
        choose(R.id.address_province, "Shanghai");
        host.waitFor("the cities", () -> count(R.id.address_city) == 2, 10000);
        host.click(R.id.increment_ticket_radio);
        // Back on the increment form, Guangdong's three entries are shown again; choosing Shenzhen
        // from them leaves that form's province unchanged.
        host.waitFor("the cities of Guangdong", () -> count(R.id.company_city) == 3, 10000);
        choose(R.id.company_city, "Shenzhen");
        assertEquals("Guangdong", selected(R.id.company_province));
    }
}
