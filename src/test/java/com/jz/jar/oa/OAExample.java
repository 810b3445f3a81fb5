/*
 * Boots a Spring context over the library's packages with one DSLContext bean. It resolves one
 * user's handler chain from the arguments, prints each handler on a tab-separated line, then
 * prints one new workflow identity.
 */
package com.jz.jar.oa;

import com.jz.jar.oa.proxy.WorkflowProxy;
import com.jz.jar.oa.wrapper.WorkflowHandler;

import java.util.List;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

// What an application using the library does: scan it, give it a DSLContext, ask the proxy.
@Configuration
@ComponentScan("com.jz.jar.oa")
public class OAExample {
    @Bean
    public DSLContext dsl(){
        // The JDBC URL comes from the oa.jdbc.url system property and falls back to a local
        // MariaDB database named test.
        return DSL.using(System.getProperty("oa.jdbc.url", "jdbc:mariadb://127.0.0.1:3306/test?user=root"));
    }

    // args: uid, company ids (comma-separated), wfid, hr
    public static void main(String[] args){
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(OAExample.class)) {
            WorkflowProxy proxy = context.getBean(WorkflowProxy.class);
            // Fewer than four arguments throws ArrayIndexOutOfBoundsException; the company ids
            // split on commas keep their given order.
            List<WorkflowHandler> handlers = proxy.getWorkflowHandlers(args[0], List.of(args[1].split(",")), args[2], args[3], null);
            for (WorkflowHandler h : handlers) {
                System.out.println(h.getStep() + "\t" + h.getUid() + "\t" + h.getName() + "\t" + h.getHandleName()
                        + (h.getIsCarbonCopy() ? "\tcarbon copy" : ""));
            }
            System.out.println(proxy.getIdentify());
        }
    }
}
