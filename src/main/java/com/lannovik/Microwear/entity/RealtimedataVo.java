/*
 * Carries one real-time activity snapshot; Lombok generates the builder, both constructors,
 * accessors, equals, hashCode and toString, so adding a field updates all of them.
 */
package com.lannovik.Microwear.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Data
@ToString
public class RealtimedataVo implements Serializable {

    private Integer duration;
    private Integer step;
    private Double  calories;
    private Integer distance;
    private String  hearts;
    private String  date;
    private Long timeStamp;
    private String mac;
}
