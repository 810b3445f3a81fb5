/*
 * Builds the ordered list of people who must handle a workflow request, and makes a time-based
 * request identifier. getWorkflowHandlers loads the requester, their work address and the
 * companies, then applies the optional list operators to the workflow settings. It walks the
 * settings, and addWorkflowHandler picks the handler uids for each setting type. Every uid is then
 * checked against one batch user lookup, given a name and optional position suffix, and numbered
 * in steps of ten. Carbon-copy handlers go to the end. The helpers add to one shared handler list,
 * and some also change the WorkflowSetting they are given.
 */
package com.jz.jar.oa.proxy;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.common.utils.datetime.TimeTools;
import com.jz.common.utils.text.StringTools;
import com.jz.jar.oa.cache.WorkflowIdentifyCache;
import com.jz.jar.oa.enmus.WorkflowType;
import com.jz.jar.oa.service.OACompanyService;
import com.jz.jar.oa.service.OAPositionService;
import com.jz.jar.oa.service.OAUserService;
import com.jz.jar.oa.service.OAWorkAddressService;
import com.jz.jar.oa.service.WorkflowSettingService;
import com.jz.jar.oa.wrapper.PositionWrapper;
import com.jz.jar.oa.wrapper.WorkflowHandler;
import com.jz.jooq.oa.tables.pojos.Company;
import com.jz.jooq.oa.tables.pojos.User;
import com.jz.jooq.oa.tables.pojos.WorkAddress;
import com.jz.jooq.oa.tables.pojos.WorkflowSetting;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class WorkflowProxy {
    /**
     * Supplies the workflow settings for a workflow id; getWorkflowSetting throws when none are
     * found.
     */
    @Autowired
    private WorkflowSettingService workflowSettingService;
    @Autowired
    private OACompanyService      companyService;

    @Autowired
    private OAUserService         userService;

    /**
     * Used to get the leader chain above a uid, for superior, finance and carbon-copy handlers.
     */
    @Autowired
    private OAUserProxy           userProxy;

    @Autowired
    private OAWorkAddressService  workAddressService;

    @Autowired
    private OAPositionService     positionService;

    /**
     * Supplies the sequence part of the identifier built by getIdentify.
     */
    @Autowired
    private WorkflowIdentifyCache workflowIdentifyCache;

    /**
     * Returns null when the requester or all handler users are unknown. It throws
     * NullPointerException when required address, company, setting or handler data is missing.
     * Each setting's companyIdx indexes into the list from multiGetCompanies, so it must be within
     * that list's size.
     */
    public List<WorkflowHandler> getWorkflowHandlers(String uid, List<String> companyIds, String wfid, String hr, UnaryOperator<List<WorkflowSetting>>[] unaryOperators){
        User user = userService.getUser(uid);
        if (null == user) {
            return null;
        }

        WorkAddress workAddress = workAddressService.getWorkAddress(user.getWorkAddrId());
        // The timekeeper is checked here because the attendancer and administration countersign
        // types later use it as a handler uid.
        if (null == workAddress || StringTools.isEmpty(workAddress.getTimekeeper())) {
            throw new NullPointerException("无效的工作地点信息");
        }

        List<Company> companies = companyService.multiGetCompanies(companyIds);
        if (ArrayMapTools.isEmpty(companies)) {
            throw new NullPointerException("无效的公司信息");
        }
        // Every company must have all five role uids, even if no setting needs some of them.
        for (Company c : companies) {
            if (StringTools.isAnyEmpty(c.getCashier(), c.getAccounter(), c.getAssetsKeeperIt(), c.getAssetsKeeperWork(),
                    c.getLaw()))
                throw new NullPointerException("公司信息不完整");
        }

        List<WorkflowSetting> settings = getWorkflowSetting(wfid, unaryOperators);

        List<WorkflowHandler> handlers = Lists.newArrayList();
        for (WorkflowSetting workflowSetting : settings) {
            addWorkflowHandler(user, companies.get(workflowSetting.getCompanyIdx()), workAddress, handlers, workflowSetting, hr);
        }

        // A fixed "oa_admin" handler is always appended. It is marked carbon copy by setting
        // carbonCopy on the first setting object, which stays in the settings list.
        WorkflowSetting firstSetting = settings.get(0);
        firstSetting.setCarbonCopy(1);
        handlers.add(WorkflowHandler.of("oa_admin", firstSetting));

        if (handlers.isEmpty()) {
            return null;
        }

        // A set removes duplicate uids so that each user is looked up once. The handler list
        // itself can still hold the same uid more than once.
        Set<String> uids = Sets.newHashSet();
        handlers.forEach(it -> uids.add(it.getUid()));
        Map<String, User> users = userService.mutiGetUserMap(uids);

        if (ArrayMapTools.isEmpty(users)) {
            return null;
        }

        // Position names are only decoration, so a null position map is replaced with an empty one
        // instead of failing.
        Set<String> positionIds = users.values().stream().map(User::getPositionId).collect(Collectors.toSet());
        Map<String, PositionWrapper> positions = positionService.mutiGetSimplePositionMap(positionIds);

        if (null == positions) {
            positions = Maps.newHashMap();
        }

        List<WorkflowHandler> resultHandlers = Lists.newArrayList();
        List<WorkflowHandler> carbonCopy = Lists.newArrayList();
        // The counter i goes up for every handler, carbon copies included, so steps can skip. For
        // handlers A, B (carbon copy), C, A gets step 10, C gets step 30, and B gets no step and
        // is moved to the end.
        int i = 0;
        for (WorkflowHandler handler : handlers) {
            // A handler whose uid is empty or was not returned by the batch lookup stops the whole
            // build. Blank company or address roles therefore surface here.
            if (StringTools.isEmpty(handler.getUid()) || !users.containsKey(handler.getUid())) {
                throw new NullPointerException("Cann't found workflow handler for ["
                        + uid + "], [" + wfid + "], [" + handler.getHandleName() + "]");
            }

            i++;
            User tempUser = users.get(handler.getUid());
            handler.setName(tempUser.getChineseName());
            // The position suffix is added only when the handler asks for it and the user's
            // position was found. Otherwise the handle name stays as it is.
            if (handler.getIsAddPosition() && positions.containsKey(tempUser.getPositionId())) {
                String positionName = positions.get(tempUser.getPositionId()).getName();
                handler.setHandleName(handler.getHandleName() + "(" + positionName + ")");
            }
            if (handler.getIsCarbonCopy()) {
                carbonCopy.add(handler);
            } else {
                handler.setStep(i * 10);
                resultHandlers.add(handler);
            }
        }

        if (!carbonCopy.isEmpty()) {
            resultHandlers.addAll(carbonCopy);
        }

        return resultHandlers;
    }

    /**
     * Operators run in array order, and each receives the previous result. Null entries are
     * skipped. A null or empty array returns the stored settings unchanged. Any operator that
     * returns an empty or null list makes this throw.
     */
    private List<WorkflowSetting> getWorkflowSetting(String wfid, UnaryOperator<List<WorkflowSetting>>[] operators){
        List<WorkflowSetting> settings = workflowSettingService.getWorkflowSetting(wfid);
        if (ArrayMapTools.isEmpty(settings)) {
            throw new NullPointerException("无法找到流程配置信息 : [" + wfid + "]");
        }

        if (ArrayMapTools.isEmpty(operators)) {
            return settings;
        }
        for (UnaryOperator<List<WorkflowSetting>> operator : operators) {
            if (null != operator) {
                settings = operator.apply(settings);
                if (ArrayMapTools.isEmpty(settings)) {
                    throw new NullPointerException("无法找到流程配置信息 : [" + wfid + "]");
                }
            }
        }
        return settings;
    }

    /**
     * Chooses the handler uids for one setting from its type. A type that matches no branch adds
     * nothing. Handlers are appended in place to the caller's list, so their order follows the
     * settings order.
     */
    private void addWorkflowHandler(User user, Company company, WorkAddress workAddress, List<WorkflowHandler> handlers,
            WorkflowSetting workflowSetting, String hr){
        if (WorkflowType.superior.equalsName(workflowSetting.getType())) {
            // For a superior setting with carbonCopy above zero, only the superior's leader chain
            // is added, as plain handlers, and the superior themself is not. The method then
            // returns without running the normal superior logic.
            if (workflowSetting.getCarbonCopy() > 0) {
                List<String> carbonCopyUids = userProxy.getLeadersWithoutCEO(user.getSuperiorId());
                if (ArrayMapTools.isNotEmpty(carbonCopyUids)) {
                    carbonCopyUids.forEach(it -> handlers.add(WorkflowHandler.of(it, workflowSetting)));
                }
                return;
            }
            addSuperiorHandlers(user, workflowSetting, handlers);
        } else if (WorkflowType.finance.equalsName(workflowSetting.getType())) {
            addFinanceHandlers(company.getAccounter(), workflowSetting, handlers);
        } else if (WorkflowType.administration_countersign.equalsName(workflowSetting.getType())) {
            addAdmCountersign(workAddress.getTimekeeper(), workflowSetting, handlers);
        } else if (WorkflowType.hr_countersign.equalsName(workflowSetting.getType())) {
            addHrCountersign(hr, workflowSetting, handlers);
        } else if (WorkflowType.law.equalsName(workflowSetting.getType())) {
            addLawHandler(company.getLaw(), workflowSetting, handlers);
        } else if (WorkflowType.hr.equalsName(workflowSetting.getType())) {
            handlers.add(WorkflowHandler.of(hr, workflowSetting));
        } else if (WorkflowType.cashier.equalsName(workflowSetting.getType())) {
            handlers.add(WorkflowHandler.of(company.getCashier(), workflowSetting));
        } else if (WorkflowType.assets_it.equalsName(workflowSetting.getType())) {
            handlers.add(WorkflowHandler.of(company.getAssetsKeeperIt(), workflowSetting));
        } else if (WorkflowType.assets_work.equalsName(workflowSetting.getType())) {
            handlers.add(WorkflowHandler.of(company.getAssetsKeeperWork(), workflowSetting));
        } else if (WorkflowType.attendancer.equalsName(workflowSetting.getType())) {
            handlers.add(WorkflowHandler.of(workAddress.getTimekeeper(), workflowSetting));
        } else if (WorkflowType.cao.equalsName(workflowSetting.getType())) {
            addCaoHandler(workflowSetting, handlers);
        } else if (WorkflowType.ceo.equalsName(workflowSetting.getType())) {
            // The ceo type always routes to this one fixed uid.
            handlers.add(WorkflowHandler.of("ohtwbdzdbqvbrlwl", workflowSetting));
        } else if (WorkflowType.self.equalsName(workflowSetting.getType())) {
            handlers.add(WorkflowHandler.of(user.getUid(), workflowSetting));
        }
    }

    /**
     * Adds the direct superior, then that superior's leader chain, all with the true flag. It adds
     * nothing when the superior id is blank.
     */
    private void addSuperiorHandlers(User user, WorkflowSetting workflowSetting, List<WorkflowHandler> handlers){
        if (StringTools.isEmptyAndBlank(user.getSuperiorId())) {
            return;
        }
        handlers.add(WorkflowHandler.of(user.getSuperiorId(), workflowSetting, true));
        // When the superior is this fixed uid, the chain stops there, and the setting's isExt flag
        // is left unchanged.
        if ("ohtwbdzdbqvbrlwl".equals(user.getSuperiorId())) {
            return;
        }
        // isExt is cleared on the shared setting before the leaders are looked up, so it ends as 0
        // even when no leaders come back.
        if (workflowSetting.getIsExt() > 0) {
            workflowSetting.setIsExt(0);
        }
        List<String> leaders = userProxy.getLeadersWithoutCEO(user.getSuperiorId());
        if (ArrayMapTools.isEmpty(leaders)) {
            return;
        }
        for (String superior : leaders) {
            handlers.add(WorkflowHandler.of(superior, workflowSetting, true));
        }
    }

    /**
     * Adds the company accounter, then the accounter's leader chain. Unlike the superior case,
     * isExt is cleared only when that chain is not empty.
     */
    private void addFinanceHandlers(String accounter, WorkflowSetting workflowSetting, List<WorkflowHandler> handlers){
        handlers.add(WorkflowHandler.of(accounter, workflowSetting, true));
        List<String> financeLeaders = userProxy.getLeadersWithoutCEO(accounter);
        if (ArrayMapTools.isEmpty(financeLeaders)) {
            return;
        }
        if (workflowSetting.getIsExt() > 0) {
            workflowSetting.setIsExt(0);
        }
        for (String leader : financeLeaders) {
            handlers.add(WorkflowHandler.of(leader, workflowSetting, true));
        }
    }

    /**
     * Adds the work-address timekeeper, then the user holding the fixed position that
     * addCaoHandler looks up.
     */
    private void addAdmCountersign(String adm, WorkflowSetting workflowSetting, List<WorkflowHandler> handlers){
        handlers.add(WorkflowHandler.of(adm, workflowSetting, true));
        addCaoHandler(workflowSetting, handlers);
    }

    /**
     * Looks up the user in one fixed position. If no one holds it, nothing is added and no error
     * is raised.
     */
    private void addCaoHandler(WorkflowSetting workflowSetting, List<WorkflowHandler> handlers){
        User cao = userService.getUserByPosition("jeeybrjhq2ustyx1");
        if (null == cao) {
            return;
        }
        handlers.add(WorkflowHandler.of(cao.getUid(), workflowSetting, true));
    }

    /**
     * Adds the given HR uid, then the holder of a fixed position when that user exists.
     */
    private void addHrCountersign(String hrId, WorkflowSetting workflowSetting, List<WorkflowHandler> handlers){
        handlers.add(WorkflowHandler.of(hrId, workflowSetting, true));
        User cho = userService.getUserByPosition("4y2i4nqhvyroskir");
        if (null == cho) {
            return;
        }
        handlers.add(WorkflowHandler.of(cho.getUid(), workflowSetting, true));
    }

    /**
     * Adds the company law uid, then that user's direct superior. The superior is skipped when the
     * user is unknown or has no superior.
     */
    private void addLawHandler(String lawId, WorkflowSetting workflowSetting, List<WorkflowHandler> handlers){
        handlers.add(WorkflowHandler.of(lawId, workflowSetting, true));
        User lawUser = userService.getSimpleUser(lawId);
        if (null == lawUser || StringTools.isEmptyAndBlank(lawUser.getSuperiorId())) {
            return;
        }
        handlers.add(WorkflowHandler.of(lawUser.getSuperiorId(), workflowSetting, true));
    }

    /**
     * The timestamp pattern gives 17 characters, so the cache value is zero-padded to 25 - 17 = 8.
     * A cache value of "42" gives the timestamp followed by "00000042". A value longer than 8 is
     * kept whole, which makes the identifier longer than 25.
     */
    public String getIdentify(){
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        String today = TimeTools.getDateTime(timeInMillis, "yyyyMMddHHmmssSSS");
        String identity = workflowIdentifyCache.getWorkflowIdentity();
        return today + leftPad(identity, 25 - today.length());
    }

    // left-pads the text with zeros up to the given length
    private String leftPad(String text, int length){
        // Recursion adds one leading zero per call until the length is reached. It returns the
        // text unchanged when the length is zero or negative.
        if (text.length() >= length) {
            return text;
        }
        return leftPad("0" + text, length);
    }
}
