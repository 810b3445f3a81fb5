package com.jz.jar.oa.cache;

import java.util.concurrent.atomic.AtomicLong;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class WorkflowIdentifyCache {
    private final AtomicLong counter = new AtomicLong();

    public String getWorkflowIdentity(){
        return String.valueOf(counter.incrementAndGet());
    }
}
