package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.test.TestActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The test screen TestActivity. Each button posts one call and toasts the answer's message;
 * the code request fills the token line; the test login stores the session and opens the main
 * screen. The phone was used before (a login record of an earlier session is kept).
 */
public class TestScreenTest extends UnstartedTestCase {

    @Test
    public void buttonsCallTheServerAndLoginOpensMain() {
        // The earlier session was before the user became an investor.
        Store.User u = user("13912345678", "secret1");
        loginRecord(u, "an-earlier-token");
        u.customerType = "investor";
        u.profile.put("real_name", "王投资");
        Map<String, Object> group = server.store().insert("groups");
        group.put("user", u.phone);
        group.put("name", "项目组");
        Map<String, Object> member = new LinkedHashMap<String, Object>();
        member.put("user_name", "小明");
        member.put("phone", "13800000001");
        group.put("members", Collections.singletonList(member));

        host.start(intent(TestActivity.class));

        // 获取注册验证码: empty phone is refused; a new phone gets a code and the token line.
        assertEquals("请输入手机号！", answer(R.id.testbtn));
        host.type(R.id.etphone, "13800001111");
        assertEquals("成功", answer(R.id.testbtn));
        assertTrue(server.store().smsCodes.containsKey("register:13800001111"));
        Map<String, Object> pending = server.store().find("pending_tokens", "user", "13800001111");
        assertEquals("token:" + pending.get("token") + " msg:验证码已发送", host.text(R.id.tokenTv));

        // 登录: the session goes to the program's login record, then the main screen opens.
        host.type(R.id.etphone, u.phone);
        host.type(R.id.etpwd, "secret1");
        host.click(R.id.loginbtn);
        host.waitFor(MainActivity.class);
        host.settle();
        assertEquals(u.token, RaldaRoApplication.getInstance().getToken());
        assertEquals(u.phone, RaldaRoApplication.getInstance().getMobilePhoneNum());
        assertEquals("投资人", host.text(R.id.main_exclusive_tv));

        // The host brings the running test screen back to the front; its session stays.
        host.start(intent(TestActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertEquals("find pwd token:" + u.token, host.text(R.id.tokenTv));

        // Role profiles of the phone field's user: only the investor one is there.
        assertEquals("成功", answer(R.id.findpwdcodecheckBtn));
        assertEquals("您还不是创业者", answer(R.id.exitbtn));
        assertEquals("您还不是专家", answer(R.id.findcodeBtn));

        // 小组详情 (both buttons): the password field holds the group id.
        host.type(R.id.etpwd, (String) group.get("id"));
        assertEquals("成功", answer(R.id.findpwdbtn));
        host.type(R.id.etpwd, "999");
        assertEquals("小组不存在", answer(R.id.getuserinfoBtn));

        // 修改昵称: the password field's text becomes the nickname.
        host.type(R.id.etpwd, "老王");
        assertEquals("成功", answer(R.id.changephone));
        assertEquals("老王", u.nickName);
    }
}
