/*
 * Integration tests for WorkflowProxy against a real database. The example context starts once,
 * schema.sql and data.sql run into it, and each test compares the proxy's output, rendered as
 * "step uid name handleName isExt" strings, with fixed expectations from that data. The sequence
 * behind getIdentify is shared by all tests and by any second context on the same database.
 */
package com.jz.jar.oa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jz.jar.oa.proxy.WorkflowProxy;
import com.jz.jar.oa.wrapper.WorkflowHandler;
import com.jz.jooq.oa.tables.pojos.WorkflowSetting;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.UnaryOperator;

import org.jooq.DSLContext;
import org.jooq.Query;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class WorkflowProxyTest {
    private static final List<String> C1 = List.of("c1");
    private static WorkflowProxy      proxy;

    @BeforeAll
    static void setUp() throws IOException{
        // The context stays open for the class's whole run, and the proxy bean is taken from it
        // after the data is loaded.
        var context = new AnnotationConfigApplicationContext(OAExample.class);
        DSLContext dsl = context.getBean(DSLContext.class);
        for (String script : new String[] { "/schema.sql", "/data.sql" }) {
            // A missing resource makes getResourceAsStream return null, so readAllBytes fails with
            // NullPointerException.
            byte[] text = WorkflowProxyTest.class.getResourceAsStream(script).readAllBytes();
            // jOOQ parses each script into queries that run in order; the schema script must run
            // first because the data inserts need its tables.
            dsl.parser().parse(new String(text, StandardCharsets.UTF_8)).forEach(Query::execute);
        }
        proxy = context.getBean(WorkflowProxy.class);
    }

    /**
     * A null step or name prints as "null", which is how the trailing unnumbered entries appear in
     * the expectations.
     */
    private static List<String> describe(List<WorkflowHandler> handlers){
        return handlers.stream().map(h -> h.getStep() + " " + h.getUid() + " " + h.getName() + " " + h.getHandleName()
                + " " + h.getIsExt()).toList();
    }

    // the "expense" chain narrowed to the given types, through an operator (after a null one, which is skipped)
    @SuppressWarnings("unchecked")
    private static List<String> chain(String uid, List<String> companyIds, String hr, String... types){
        // Keeps only the settings whose type is one of the given names, in their original order;
        // with no match the list is empty.
        UnaryOperator<List<WorkflowSetting>> keep = settings -> settings.stream()
                .filter(it -> List.of(types).contains(it.getType())).toList();
        // A generic array can't be created directly, hence the raw UnaryOperator array and the
        // unchecked suppression.
        return describe(proxy.getWorkflowHandlers(uid, companyIds, "expense", hr, new UnaryOperator[] { null, keep }));
    }

    @Test
    void buildsTheApprovalChain(){
        // Steps rise by ten from 10 to 190, the director appears twice under different handle
        // names, and the two entries with a null step come last.
        assertEquals(List.of("10 manager Zhou Superior(Manager) 1", "20 director Li Superior(Director) 0",
                "40 hr Zheng HR countersign 0", "50 cho Sun HR countersign(CHO) 0",
                "60 timekeeper Wang Admin countersign 0", "70 cao Qian Admin countersign(CAO) 0",
                "80 accounter Chen Finance(Accountant) 1", "90 cfo Feng Finance(CFO) 0",
                "100 lawyer Chu Legal(Counsel) 0", "110 director Li Legal(Director) 0", "120 hr Zheng HR 0",
                "130 cashier Wei Cashier 0", "140 it_keeper Shen IT assets 0", "150 work_keeper Han Office assets 0",
                "160 timekeeper Wang Attendance 0", "170 cao Qian Chief admin(CAO) 0", "180 ohtwbdzdbqvbrlwl Zhao CEO 0",
                "190 staff Wu Applicant 0", "null director Li Copy 0", "null oa_admin Admin Superior 0"),
                describe(proxy.getWorkflowHandlers("staff", C1, "expense", "hr", null)));
    }

    @Test
    void identifiesWorkflowsInSequence() throws ParseException{
        // An identity is a 17-character yyyyMMddHHmmssSSS timestamp followed by an 8-digit
        // zero-padded counter; this test expects to be the first to draw from a freshly created
        // sequence.
        String first = proxy.getIdentify();
        String second = proxy.getIdentify();
        assertEquals("00000001", first.substring(17));
        assertEquals("00000002", second.substring(17));
        // A separate context continues at 3, so the counter lives in the database, not in a bean.
        var other = new AnnotationConfigApplicationContext(OAExample.class).getBean(WorkflowProxy.class);
        assertEquals("00000003", other.getIdentify().substring(17));
        Date time = new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(first.substring(0, 17));
        // The timestamp part must lie within 60 seconds of the current clock.
        assertTrue(Math.abs(System.currentTimeMillis() - time.getTime()) < 60000);
    }

    @Test
    void takesCompaniesInTheOrderGiven(){
        // With c2 listed before c1, the cashier comes from c2, and the oa_admin entry with a null
        // step follows.
        assertEquals(List.of("10 cashier2 Jiang Cashier 0", "null oa_admin Admin Cashier 0"),
                chain("staff", List.of("c2", "c1"), "hr", "cashier"));
    }

    @Test
    void superiorsStopAtTheCEO(){
        // The director's only superior is the CEO uid, which becomes step 10 with isExt 1.
        assertEquals(List.of("10 ohtwbdzdbqvbrlwl Zhao Superior(CEO) 1", "null oa_admin Admin Superior 1"),
                chain("director", C1, "hr", "superior"));
        // The CEO has no superior, so only the oa_admin entry remains.
        assertEquals(List.of("null oa_admin Admin Superior 1"), chain("ohtwbdzdbqvbrlwl", C1, "hr", "superior"));
    }

    private static void assertFails(String message, Executable call){
        // The proxy reports input it can't resolve as a NullPointerException, and the message is
        // checked exactly.
        assertEquals(message, assertThrows(NullPointerException.class, call).getMessage());
    }

    @Test
    void rejectsWhatItCannotResolve(){
        // An unknown user yields null instead of an exception.
        assertNull(proxy.getWorkflowHandlers("nobody", C1, "expense", "hr", null));
        // oa_admin has no valid work address; the message says the work location information is
        // invalid.
        assertFails("无效的工作地点信息", () -> proxy.getWorkflowHandlers("oa_admin", C1, "expense", "hr", null));
        // An unknown company id gives the invalid company information message.
        assertFails("无效的公司信息", () -> chain("staff", List.of("c1", "none"), "hr", "hr"));
        // c3 exists, but its data is reported as incomplete.
        assertFails("公司信息不完整", () -> chain("staff", List.of("c1", "c3"), "hr", "hr"));
        // An unknown workflow id reports that no workflow configuration was found, naming the id
        // in brackets.
        assertFails("无法找到流程配置信息 : [none]", () -> proxy.getWorkflowHandlers("staff", C1, "none", "hr", null));
        // A filter that removes every setting gives the same message as an unknown workflow id.
        assertFails("无法找到流程配置信息 : [expense]", () -> chain("staff", C1, "hr", "no_such_type"));
        // With "ghost" as the hr argument no HR handler is found, and the message lists the uid,
        // the workflow id and the type in upper case.
        assertFails("Cann't found workflow handler for [staff], [expense], [HR]", () -> chain("staff", C1, "ghost", "hr"));
    }
}
