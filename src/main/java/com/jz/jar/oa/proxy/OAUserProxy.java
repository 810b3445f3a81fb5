/*
 * Builds a user's chain of superiors by following SUPERIOR_ID links, with one getSimpleUser query
 * per level, collecting each superior's uid in the order met.
 */
package com.jz.jar.oa.proxy;

import com.google.common.collect.Lists;
import com.jz.common.utils.text.StringTools;
import com.jz.jar.oa.service.OAUserService;
import com.jz.jooq.oa.tables.pojos.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class OAUserProxy {
    @Autowired
    private OAUserService userService;

    // uid's superiors, nearest first, up to but without the CEO
    public List<String> getLeadersWithoutCEO(String uid){
        List<String> leaders = Lists.newArrayList();
        User user = userService.getSimpleUser(uid);
        // Stops on a missing user row, a null or blank superior id, or that fixed uid: A→B→that
        // uid gives [B], and an unknown uid gives an empty list.
        while (null != user && !StringTools.isEmptyAndBlank(user.getSuperiorId())
                && !"ohtwbdzdbqvbrlwl".equals(user.getSuperiorId())) {
            leaders.add(user.getSuperiorId());
            user = userService.getSimpleUser(user.getSuperiorId());
        }
        return leaders;
    }
}
