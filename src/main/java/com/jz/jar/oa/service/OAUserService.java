/*
 * Reads users from the USER table through jOOQ: single lookups by uid or by position, and a batch
 * lookup keyed by uid in which missing uids are absent.
 */
package com.jz.jar.oa.service;

import static com.jz.jooq.oa.Tables.USER;

import com.jz.jooq.oa.tables.pojos.User;

import java.util.Collection;
import java.util.Map;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class OAUserService {
    @Autowired
    private DSLContext dsl;

    public User getUser(String uid){
        return dsl.selectFrom(USER).where(USER.UID.eq(uid)).fetchOneInto(User.class);
    }

    public User getSimpleUser(String uid){
        // Fills only uid, Chinese name, superior id and position id, so the other User fields stay
        // null; a missing uid returns null.
        return dsl.select(USER.UID, USER.CHINESE_NAME, USER.SUPERIOR_ID, USER.POSITION_ID).from(USER)
                .where(USER.UID.eq(uid)).fetchOneInto(User.class);
    }

    public Map<String, User> mutiGetUserMap(Collection<String> uids){
        return dsl.selectFrom(USER).where(USER.UID.in(uids)).fetchMap(USER.UID, User.class);
    }

    public User getUserByPosition(String positionId){
        // limit(1) with no ordering returns one of several holders of a position with no defined
        // choice between them; no holder gives null.
        return dsl.selectFrom(USER).where(USER.POSITION_ID.eq(positionId)).limit(1).fetchOneInto(User.class);
    }
}
