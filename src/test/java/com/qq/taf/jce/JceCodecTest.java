package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.a.a.f_2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import Sport.BatchGetUserDataRsp;
import Sport.DcRecord;
import Sport.GetOrbitInfoRsp;
import Sport.OrbitBeginReq;
import Sport.OrbitPoint;
import Sport.PersonalData;
import Sport.ReportDcReq;
import Sport.UMStartMatchReq;
import Sport.UMStopMatchReq;
import Sport.WNSExt;
import Sport.WalkSummaryInfo;

public class JceCodecTest {

    private static Map<Long, PersonalData> people() {
        Map<Long, PersonalData> people = new HashMap<>();
        people.put(7L, new PersonalData(1, 0, "http://h/1.png", "走路的人", "sign", 170, 60, -5L, 3,
                new byte[] {1, -2, 3}, 0, 1));
        people.put(1L << 40, new PersonalData());
        return people;
    }

    @Test
    public void structsWithNestedStructsListsAndMapsSurviveTheEnvelope() {
        Map<String, String> params = new HashMap<>();
        params.put("steps", "12000");
        params.put("城市", "深圳");
        ReportDcReq req = new ReportDcReq(new ArrayList<>(Arrays.asList(
                new DcRecord("a", params), new DcRecord("b", Collections.singletonMap("k", "")))));
        BatchGetUserDataRsp rsp = new BatchGetUserDataRsp(people());

        f_2 out = new f_2(true);
        out.a("UTF-8");
        out.a("req", req);
        out.a("rsp", rsp);
        out.f("Sport.UserCenterServer.UserCenterObj");
        out.g("BatchGet");
        f_2 in = new f_2(true);
        in.a("utf-8");
        in.a(out.f());

        assertEquals("BatchGet", in.getFuncName());
        assertEquals(rsp, in.c("rsp", new BatchGetUserDataRsp()));
        ReportDcReq back = in.c("req", new ReportDcReq());
        assertEquals(2, back.records.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(req.records.get(i).dcid, back.records.get(i).dcid);
            assertEquals(req.records.get(i).params, back.records.get(i).params);
        }
        assertNull(in.c("ext", new WNSExt()));
    }

    @Test
    public void anAbsentRequiredFieldFailsAndAnAbsentOptionalOneKeepsItsDefault() {
        UMStopMatchReq stop = new UMStopMatchReq();
        stop.uid = 42;
        JceOutputStream os = new JceOutputStream();
        stop.writeTo(os);

        UMStartMatchReq start = new UMStartMatchReq();
        start.match_sex = 2;
        start.readFrom(new JceInputStream(os.toByteArray()));
        assertEquals(42, start.uid);
        assertEquals(2, start.match_sex);
        try {
            new OrbitBeginReq().readFrom(new JceInputStream(os.toByteArray()));
            fail("partner_uid (tag 1) is required");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("required JCE field 1"));
        }
    }

    @Test
    public void unknownFieldsOfEveryKindAreSkipped() {
        GetOrbitInfoRsp orbit = new GetOrbitInfoRsp();
        OrbitPoint point = new OrbitPoint();
        point.adcode = "440300";
        orbit.point_list = new ArrayList<>(Collections.singletonList(point));
        orbit.host_info = new WalkSummaryInfo();
        orbit.walk_time = Long.MIN_VALUE;
        Map<String, String> extMap = Collections.singletonMap("ver", "1");

        JceOutputStream os = new JceOutputStream();
        os.write(orbit, 4);
        os.write("tok", 0);
        os.write(people(), 5);
        os.write(new byte[300], 6);
        os.write(new String(new char[300]), 20);
        os.write(2.5, 21);
        os.write(extMap, 99);
        os.write(true, 100);
        WNSExt ext = new WNSExt();
        ext.readFrom(new JceInputStream(os.toByteArray()));

        assertEquals("tok", ext.token);
        assertEquals(extMap, ext.ext_map);
        assertNull(ext.uid);
    }
}
