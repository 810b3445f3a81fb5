insert into `position` values ('p_ceo', 'CEO'), ('jeeybrjhq2ustyx1', 'CAO'), ('4y2i4nqhvyroskir', 'CHO'),
    ('p_dir', 'Director'), ('p_mgr', 'Manager'), ('p_acc', 'Accountant'), ('p_cfo', 'CFO'), ('p_law', 'Counsel');

insert into work_address values ('w1', 'timekeeper');

insert into user values ('ohtwbdzdbqvbrlwl', 'Zhao', '', 'p_ceo', 'w1'), ('oa_admin', 'Admin', null, null, null),
    ('cao', 'Qian', 'ohtwbdzdbqvbrlwl', 'jeeybrjhq2ustyx1', 'w1'), ('cho', 'Sun', 'ohtwbdzdbqvbrlwl', '4y2i4nqhvyroskir', 'w1'),
    ('director', 'Li', 'ohtwbdzdbqvbrlwl', 'p_dir', 'w1'), ('manager', 'Zhou', 'director', 'p_mgr', 'w1'),
    ('staff', 'Wu', 'manager', null, 'w1'), ('hr', 'Zheng', 'cho', null, 'w1'), ('timekeeper', 'Wang', 'cao', null, 'w1'),
    ('cfo', 'Feng', 'ohtwbdzdbqvbrlwl', 'p_cfo', 'w1'), ('accounter', 'Chen', 'cfo', 'p_acc', 'w1'),
    ('lawyer', 'Chu', 'director', 'p_law', 'w1'), ('cashier', 'Wei', 'cfo', null, 'w1'),
    ('cashier2', 'Jiang', 'cfo', null, 'w1'), ('it_keeper', 'Shen', 'cao', null, 'w1'), ('work_keeper', 'Han', 'cao', null, 'w1');

insert into company values ('c1', 'cashier', 'accounter', 'it_keeper', 'work_keeper', 'lawyer'),
    ('c2', 'cashier2', 'accounter', 'it_keeper', 'work_keeper', 'lawyer'),
    ('c3', 'cashier', 'accounter', 'it_keeper', 'work_keeper', null);

insert into workflow_setting (wfid, handle_name, type, carbon_copy, is_ext) values
    ('expense', 'Superior', 'superior', 0, 1), ('expense', 'Copy', 'superior', 1, 0),
    ('expense', 'HR countersign', 'hr_countersign', 0, 0), ('expense', 'Admin countersign', 'administration_countersign', 0, 0),
    ('expense', 'Finance', 'finance', 0, 1), ('expense', 'Legal', 'law', 0, 0), ('expense', 'HR', 'hr', 0, 0),
    ('expense', 'Cashier', 'cashier', 0, 0), ('expense', 'IT assets', 'assets_it', 0, 0),
    ('expense', 'Office assets', 'assets_work', 0, 0), ('expense', 'Attendance', 'attendancer', 0, 0),
    ('expense', 'Chief admin', 'cao', 0, 0), ('expense', 'CEO', 'ceo', 0, 0), ('expense', 'Applicant', 'self', 0, 0);
